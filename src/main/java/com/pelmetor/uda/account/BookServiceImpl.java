/*
 * Asynchronous BookService methods each build one task with this object as its outer reference,
 * start it on an application executor and return the task's Future. The tasks reach the two
 * collaborators held here, preferences and sessionStore, directly through package access. This
 * class never touches them itself, so the setters must have run before a task that uses them
 * executes. Apart from the setters, getDeviceItems is the only method that runs inline.
 * saveSetting differs from the rest by using the background executor and discarding its Future.
 */
package com.pelmetor.uda.account;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.api.BookCallback;
import com.pelmetor.uda.api.BookService;
import com.pelmetor.uda.api.ProgressListener;
import com.pelmetor.uda.api.ResultListener;
import com.pelmetor.uda.api.TaskListener;
import com.pelmetor.uda.api.UserListener;
import com.pelmetor.uda.course.Subject;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.api2.SchoolApi;
import com.pelmetor.uda.storage.ProgressStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class BookServiceImpl 
	implements BookService
{
	/**
	 * Local store of saved UserProfile2 records and the current UserProfile, read and written only
	 * by the task classes.
	 */
	ProgressStore preferences;
	
	/**
	 * Remote API the tasks call for bindQq, selectBook, uploadAvatar and getProfile.
	 */
	SchoolApi sessionStore;
	
	public BookServiceImpl()
	{
	}
	
	@Override
	public List getDeviceItems()
	{
		// With no session, or a session without a school, the school id falls back to 0 and
		// subjects are filtered against 0.
		UserProfile2 schedule = 
			UdaApplication.getInstance().getSession();
		int schoolId;
		if(schedule == null || schedule.getSchool() == null)
			schoolId = 0;
		else
			schoolId = schedule.getSchool().getId();
		// The user profile is read without a null check; its subject id decides which copy is
		// marked selected.
		int userId = 
			UdaApplication.getInstance().getUserProfile().getSubjectId();
		List items = new ArrayList();
		try { 
			// Subjects whose containsCategory(schoolId) is true are skipped; the rest are cloned
			// so marking one selected does not alter the shared static SUBJECTS entries.
			for(Subject subject : Subject.SUBJECTS)
			{
				if(subject.containsCategory(schoolId))
					continue;
				Subject copy = (Subject)subject.clone();
				// Example: with userId 3 only the copy with id 3 is marked; the others keep the
				// flag they were cloned with.
				if(copy.getId() == userId)
					copy.setSelected(true);
				items.add(copy);
			}
		} catch (CloneNotSupportedException ignored) {
			
		}
		// A CloneNotSupportedException ends the whole loop, so the list then holds only the copies
		// made before it.
		return items;
	}
	
	@Override
	public Future fetchSchedule(int offset, int limit 
			, TaskListener callback)
	{
		// SelectBookTask reports through a TaskListener; the returned Future is the caller's
		// handle on the running task.
		return new SelectBookTask(this, callback, offset, limit)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
	
	@Override
	public Future fetchScheduleWithProgress(int offset, int limit
			, ProgressListener callback)
	{
		// SchedulePullTask can report an intermediate result through onProgress before the final
		// one.
		return new SchedulePullTask(this, callback, offset, limit)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
	
	@Override
	public Future fetchUserInfo(UserListener callback)
	{
		return new LoadUserTask(this, callback)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
	
	@Override
	public Future refreshSchedule(ResultListener callback)
	{
		// LoginTask is built through three different constructors below, one for each operation.
		return new LoginTask(this, callback)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
	
	/**
	 * There is no null check in the tasks, so this must be set before any of them reads
	 * outer.preferences.
	 */
	public void setPreferences(ProgressStore preferences) {
		this.preferences = preferences;
	}
	
	public void setSessionStore(SchoolApi sessionStore) {
		this.sessionStore = sessionStore;
	}
	
	@Override
	public Future syncBook(OpenIdToken schoolToken
			, TaskListener callback)
	{
		return new BookSyncTask(this, callback, schoolToken)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
	
	@Override
	public Future syncBookWithResult(OpenIdToken schoolToken
			, ResultListener callback)
	{
		// This constructor fills loginInfo, which makes LoginTask take the token path as login
		// type 2.
		return new LoginTask(this, schoolToken, callback)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
	
	@Override
	public Future fetchBookSchedule(UserProfile2 schedule, TaskListener callback)
	{
		return new UpdateProfileTask(this, schedule, callback)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
	
	@Override
	public Future uploadFile(File file, TaskListener callback) 
	{
		return new UploadFileTask(this, callback, file)
			.execute(UdaApplication
				.getInstance()
				.getTaskExecutor());
	}

	@Override
	public void saveSetting(String key, Object value, TaskListener callback) 
	{
		// Runs on the background executor and the Future is dropped, so the listener is the only
		// way to follow it.
		new PreferenceSaveTask(this, callback, key, value)
			.execute(UdaApplication
					.getInstance()
					.getBackgroundExecutor());
	}

	@Override
	public Future queryBooks(String category, String type, ResultListener callback)
	{
		// category and type land in LoginTask's username and password slots; e.g. ("a", "b") are
		// both non-empty, so execute picks credential login, type 1.
		return new LoginTask(this, category, type, callback)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
	
	@Override
	public Future queryBooksByType(String category, String type, String code
			, TaskListener callback)
	{
		return new PasswordLoginTask(this, category, type, code, callback)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
	
	@Override
	public Future queryBooksByTypeWithResult(String category, String type, String code
			, BookCallback callback)
	{
		return new RegisterTask(this, category, type, code, callback)
			.execute(UdaApplication
					.getInstance()
					.getTaskExecutor());
	}
}
