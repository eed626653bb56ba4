package com.pelmetor.uda.api2;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.model.file.FileInfo;

import java.io.File;
import java.util.List;

/**
 * File operations within folders; paged listings take a page and a size.
 */
public interface FileApi {
    void deleteFile(int fileId) throws WrappedException, BizException;

    FileInfo getFileInfo(int fileId) throws WrappedException, BizException;

    List listFiles() throws WrappedException, BizException;

    List listFilesByFolder(int folderId) throws WrappedException, BizException;

    List listFilesPage(int folderId, int page, int size) throws WrappedException, BizException;

    List listRecentFiles(int folderId, int page, int size) throws WrappedException, BizException;

    List listSharedFiles(int folderId, int page, int size) throws WrappedException, BizException;

    List listTrashedFiles(int folderId, int page, int size) throws WrappedException, BizException;

    /**
     * Uploads a file into a folder under the given name; type is passed through unchanged.
     */
    void uploadFile(int folderId, int type, String name, File file) throws WrappedException, BizException;

    /**
     * Adds a new version of an existing file under the given name and version number.
     */
    void uploadFileVersion(int fileId, String name, File file, int version) throws WrappedException, BizException;
}
