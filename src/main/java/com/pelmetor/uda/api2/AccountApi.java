package com.pelmetor.uda.api2;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.course.AbTestConfig;
import com.pelmetor.uda.mission.UserProfile;

import java.util.List;

/**
 * Account and profile operations for a user.
 */
public interface AccountApi {
    /**
     * The only method here declaring no checked exception, so it cannot report network failures
     * that way.
     */
    AbTestConfig getAbTestExperiment();

    List getProfileDevices(int userId) throws WrappedException, BizException;

    List getProfileLevels() throws WrappedException, BizException;

    List getProfilePermissions(int userId) throws WrappedException, BizException;

    List getNoticeRecordList(int userId) throws WrappedException, BizException;

    /**
     * Takes a user name and password and returns a String result.
     */
    String login(String userName, String password) throws WrappedException, BizException;

    void sendProfileFeedback(int userId) throws WrappedException, BizException;

    void setExamSettings(int value) throws WrappedException, BizException;

    /**
     * Pairs with isProfileEnabled, which reads the flag back.
     */
    void setProfile(boolean enabled) throws WrappedException, BizException;

    boolean isProfileEnabled() throws WrappedException, BizException;

    UserProfile updateProfile(UserProfile profile) throws WrappedException, BizException;
}
