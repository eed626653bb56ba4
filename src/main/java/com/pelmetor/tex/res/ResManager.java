/*
 * Extracts the jlatexmath fonts, XML settings and licence texts listed in RES from the classpath
 * into a tex folder under the app's files directory, so they exist as ordinary files. A caller
 * takes the shared object from instance() and calls setContext, which fixes the target folder in
 * the static RES_BASE. It then calls copyRes2Pkg, which walks the list, makes missing folders,
 * maps each name to its jar location with jarPath and writes it through copyToFile. setContext
 * must come first, because RES_BASE stays null until it runs and every target path is built from
 * it.
 */
package com.pelmetor.tex.res;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ResManager {
	static final String TAG = "ResManager";
	/**
	 * Used only to build the RES names; copyRes2Pkg and setContext join paths with File.separator
	 * directly, which is the same value.
	 */
	final static String SEPARATOR = File.separator;

	/**
	 * Absolute path of the target folder, the files directory plus tex. It is static, so every
	 * caller sees the value from the latest setContext call, and it is null before the first one.
	 */
	private static String RES_BASE;

	/**
	 * Paths are relative to RES_BASE and, through jarPath, to the jlatexmath jars. They are joined
	 * with File.separator, which is "/" on Android, so the same string serves as both a file path
	 * and a classpath resource name. Entries are processed in array order, and a name listed here
	 * but absent from the jars is skipped without notice.
	 */
	private static final String RES[] = { "cyrillic" + SEPARATOR + "jlm_cyrillic.map.xml",
			"cyrillic" + SEPARATOR + "jlm_wnbx10.ttf", "cyrillic" + SEPARATOR + "jlm_wnbx10.xml",
			"cyrillic" + SEPARATOR + "jlm_wnbxti10.ttf", "cyrillic" + SEPARATOR + "jlm_wnbxti10.xml",
			"cyrillic" + SEPARATOR + "jlm_wnr10.ttf", "cyrillic" + SEPARATOR + "jlm_wnr10.xml",
			"cyrillic" + SEPARATOR + "jlm_wnss10.ttf", "cyrillic" + SEPARATOR + "jlm_wnss10.xml",
			"cyrillic" + SEPARATOR + "jlm_wnssbx10.ttf", "cyrillic" + SEPARATOR + "jlm_wnssbx10.xml",
			"cyrillic" + SEPARATOR + "jlm_wnssi10.ttf", "cyrillic" + SEPARATOR + "jlm_wnssi10.xml",
			"cyrillic" + SEPARATOR + "jlm_wnti10.ttf", "cyrillic" + SEPARATOR + "jlm_wnti10.xml",
			"cyrillic" + SEPARATOR + "jlm_wntt10.ttf", "cyrillic" + SEPARATOR + "jlm_wntt10.xml",
			"cyrillic" + SEPARATOR + "language_cyrillic.xml", "cyrillic" + SEPARATOR + "mappings_cyrillic.xml",
			"cyrillic" + SEPARATOR + "symbols_cyrillic.xml", "fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_amsfonts.map.xml",
			"fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_amssymb.map.xml",
			"fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_base.map.xml", "fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_cmex10.ttf",
			"fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_cmex10.xml", "fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_cmmi10.ttf",
			"fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_cmmi10.xml", "fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_cmmi10_unchanged.xml",
			"fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_cmmib10.ttf", "fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_cmmib10.xml",
			"fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_cmmib10_unchanged.xml",
			"fonts" + SEPARATOR + "base" + SEPARATOR + "jlm_moustache.xml", "fonts" + SEPARATOR + "DefaultTeXFont.xml",
			"fonts" + SEPARATOR + "euler" + SEPARATOR + "jlm_eufb10.ttf", "fonts" + SEPARATOR + "euler" + SEPARATOR + "jlm_eufb10.xml",
			"fonts" + SEPARATOR + "euler" + SEPARATOR + "jlm_eufm10.ttf", "fonts" + SEPARATOR + "euler" + SEPARATOR + "jlm_eufm10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_cmr10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_cmr10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmbi10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmbi10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmbx10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmbx10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmi10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmi10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmr10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmr10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmr10_unchanged.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmsb10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmsb10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmsbi10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmsbi10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmsi10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmsi10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmss10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmss10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmtt10.ttf", "fonts" + SEPARATOR + "latin" + SEPARATOR + "jlm_jlmtt10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmbx10.ttf",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmbx10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmbxti10.ttf",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmbxti10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmss10.ttf",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmss10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmssbx10.ttf",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmssbx10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmssi10.ttf",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmssi10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmti10.ttf",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmti10.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmti10_unchanged.xml",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmtt10.ttf",
			"fonts" + SEPARATOR + "latin" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmtt10.xml",
			"fonts" + SEPARATOR + "licences" + SEPARATOR + "Knuth_License.txt",
			"fonts" + SEPARATOR + "licences" + SEPARATOR + "License_for_dsrom.txt",
			"fonts" + SEPARATOR + "licences" + SEPARATOR + "OFL.txt", "fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_cmbsy10.ttf",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_cmbsy10.xml", "fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_cmsy10.ttf",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_cmsy10.xml", "fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_msam10.ttf",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_msam10.xml", "fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_msbm10.ttf",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_msbm10.xml", "fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_rsfs10.ttf",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_rsfs10.xml", "fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_special.map.xml",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_special.ttf", "fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_special.xml",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_stmary10.ttf", "fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_stmary10.xml",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "jlm_stmaryrd.map.xml",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "optional" + SEPARATOR + "jlm_dsrom10.ttf",
			"fonts" + SEPARATOR + "maths" + SEPARATOR + "optional" + SEPARATOR + "jlm_dsrom10.xml",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmbx10.ttf", "fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmbx10.xml",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmbxti10.ttf",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmbxti10.xml",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmss10.ttf", "fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmss10.xml",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmssbx10.ttf",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmssbx10.xml",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmssi10.ttf",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmssi10.xml", "fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmti10.ttf",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmti10.xml",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmti10_unchanged.xml",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmtt10.ttf", "fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_cmtt10.xml",
			"fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_dsrom10.ttf", "fonts" + SEPARATOR + "optional" + SEPARATOR + "jlm_dsrom10.xml",
			"GlueSettings.xml", "greek" + SEPARATOR + "jlm_fcmbipg.ttf", "greek" + SEPARATOR + "jlm_fcmbipg.xml",
			"greek" + SEPARATOR + "jlm_fcmbpg.ttf", "greek" + SEPARATOR + "jlm_fcmbpg.xml", "greek" + SEPARATOR + "jlm_fcmripg.ttf",
			"greek" + SEPARATOR + "jlm_fcmripg.xml", "greek" + SEPARATOR + "jlm_fcmrpg.ttf", "greek" + SEPARATOR + "jlm_fcmrpg.xml",
			"greek" + SEPARATOR + "jlm_fcsbpg.ttf", "greek" + SEPARATOR + "jlm_fcsbpg.xml", "greek" + SEPARATOR + "jlm_fcsropg.ttf",
			"greek" + SEPARATOR + "jlm_fcsropg.xml", "greek" + SEPARATOR + "jlm_fcsrpg.ttf", "greek" + SEPARATOR + "jlm_fcsrpg.xml",
			"greek" + SEPARATOR + "jlm_fctrpg.ttf", "greek" + SEPARATOR + "jlm_fctrpg.xml", "greek" + SEPARATOR + "jlm_greek.map.xml",
			"greek" + SEPARATOR + "language_greek.xml", "greek" + SEPARATOR + "mappings_greek.xml",
			"greek" + SEPARATOR + "symbols_greek.xml", "TeXFormulaSettings.xml", "TeXSymbols.xml" };

	/**
	 * Filled on the first instance() call and returned unchanged by later ones.
	 */
	private static ResManager sInstance;

	/**
	 * Read only by setContext to find the files directory.
	 */
	private Context mContext;

	/**
	 * Private, so objects come only from instance(), which uses this no-argument form; the context
	 * arrives later through setContext.
	 */
	private ResManager() {

	}

	private ResManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Copies the stream to newPath in 2048-byte chunks and closes both streams on success. Any
	 * exception, including a null stream or an unwritable path, is caught and the method returns
	 * quietly. Streams opened before the failure are not closed here, and a partly written file
	 * is deleted.
	 */
	static void copyToFile(InputStream is, String newPath) {
		try {
			byte[] buffer = new byte[2048];
			// The output file is opened before any byte is read, so a null stream still creates an
			// empty file; the read below then throws, and the catch deletes that file.
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newPath));
			int bytesRead;
			// read returns -1 at end of stream, which ends the loop. With a non-empty buffer it
			// blocks rather than returning 0, so the > 0 test stops only at the end.
			while ((bytesRead = is.read(buffer)) > 0) {
				bos.write(buffer, 0, bytesRead);
			}
			bos.flush();
			bos.close();
			is.close();
		} catch (Exception e) {
			new File(newPath).delete();

		}
	}

	/**
	 * Hands out the one shared object, which has no context and no RES_BASE until setContext is
	 * called on it.
	 */
	public static ResManager instance() {
		if (sInstance == null) {
			sInstance = new ResManager();
		}
		return sInstance;
	}

	// Extracts the bundled TeX resources into the files directory, skipping those already present.
	public void copyRes2Pkg() {
		// Array order matters for top-level names such as GlueSettings.xml. They get no mkdirs
		// call of their own, so their copy relies on the tex folder already existing, which the
		// nested cyrillic entries at the start of the list make sure of.
		for (int i = 0; i < RES.length; i++) {
			// A resource counts as installed only if its file exists. A failed copy deletes its
			// file, so it is tried again on later calls.
			File file = new File(RES_BASE + File.separator + RES[i]);
			if (!file.exists()) {
				// Example: for fonts/base/jlm_cmex10.ttf the last separator is at index 10, so
				// temPath is fonts/base and mkdirs creates tex/fonts/base along with any missing
				// parents, tex included.
				int pos = RES[i].lastIndexOf(File.separator);
				if (pos != -1) {
					String temPath = RES[i].substring(0, pos);
					file = new File(RES_BASE + File.separator + temPath);
					if (!file.exists()) {
						// The mkdirs result is not checked. If the folder cannot be made, opening
						// the output file fails inside copyToFile, the exception is caught there
						// and no file is left behind.
						file.mkdirs();
					}
				}
				String newPath = RES_BASE + File.separator + RES[i];
				// The entry is read where it stands in the jlatexmath jars (see jarPath). A missing
				// entry yields a null stream, and copyToFile ends that copy without a message.
				copyToFile(ResManager.class.getResourceAsStream(jarPath(RES[i])), newPath);
			}
		}
	}

	/**
	 * Where a listed entry stands in the jlatexmath jars: under org/scilab/forge/jlatexmath, the
	 * greek and cyrillic files one level down in a fonts folder, DefaultTeXFont.xml at the top and
	 * fonts/optional as fonts/latin/optional.
	 */
	static String jarPath(String name) {
		// Example: greek/jlm_fcmrpg.ttf splits at the slash at index 5 into greek, /fonts and
		// /jlm_fcmrpg.ttf, giving /org/scilab/forge/jlatexmath/greek/fonts/jlm_fcmrpg.ttf. The
		// prefix tests use literal slashes and so match the RES names only where File.separator is
		// a slash.
		String path = name;
		if (name.startsWith("greek/") || name.startsWith("cyrillic/")) {
			int pos = name.indexOf('/');
			path = name.substring(0, pos) + "/fonts" + name.substring(pos);
		} else if (name.equals("fonts/DefaultTeXFont.xml")) {
			path = "DefaultTeXFont.xml";
		} else if (name.startsWith("fonts/optional/")) {
			// Example: fonts/optional/jlm_cmtt10.ttf becomes fonts/latin/optional/jlm_cmtt10.ttf.
			// Names under fonts/maths/optional match no branch and keep their path unchanged.
			path = "fonts/latin/optional/" + name.substring("fonts/optional/".length());
		}
		// The leading slash makes Class.getResourceAsStream resolve the name from the classpath
		// root instead of relative to this class's package.
		return "/org/scilab/forge/jlatexmath/" + path;
	}

	/**
	 * Returns null until setContext has run on some instance.
	 */
	public String getRes() {
		return RES_BASE;
	}

	/**
	 * Returns this so calls can be chained, as in instance().setContext(context).copyRes2Pkg().
	 * Context.getFilesDir() is the app's private internal storage folder. A later call with
	 * another context replaces the shared RES_BASE for all callers.
	 */
	public ResManager setContext(Context context) {
		this.mContext = context;
		RES_BASE = mContext.getFilesDir().getPath() + File.separator + "tex";
		return this;
	}

}
