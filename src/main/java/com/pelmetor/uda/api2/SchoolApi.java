package com.pelmetor.uda.api2;

import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.model.attendance.AttendanceRecord;
import com.pelmetor.uda.model.attendance.AttendanceSettings;
import com.pelmetor.uda.model.attendance.AttendanceSheet;
import com.pelmetor.uda.model.attendance.AttendanceStatus;
import com.pelmetor.uda.model.attendance.AttendanceSummary;
import com.pelmetor.uda.study.RepeatRule;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.model.calendar.CalendarEntry;
import com.pelmetor.uda.model.calendar.CalendarInfo;
import com.pelmetor.uda.model.calendar.CalendarSchedule;
import com.pelmetor.uda.model.catalog.CatalogFilter;
import com.pelmetor.uda.model.catalog.CatalogInfo;
import com.pelmetor.uda.model.catalog.CatalogTree;
import com.pelmetor.uda.model.exam.paper.result.ScoreSheet;
import com.pelmetor.uda.model.exercise.ExerciseReport;
import com.pelmetor.uda.model.group.GroupDetail;
import com.pelmetor.uda.model.group.GroupInfo;
import com.pelmetor.uda.model.member.MemberDetail;
import com.pelmetor.uda.model.member.MemberInfo;
import com.pelmetor.uda.model.profile.PublicProfile;
import com.pelmetor.uda.model.school.SchoolFeedback;
import com.pelmetor.uda.model.school.SchoolInfo;
import com.pelmetor.uda.model.school.SchoolItem;
import com.pelmetor.uda.model.school.SchoolProfile;
import com.pelmetor.uda.model.school.SchoolSummary;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * School, attendance, calendar, catalog, group and member operations.
 */
public interface SchoolApi {
    /**
     * Returns an int derived from the repeat rule and the given date.
     */
    int getAttendanceDate(RepeatRule rule, Date date) throws WrappedException, BizException;

    AttendanceSheet getAttendanceByDate(Date date) throws WrappedException, BizException;

    ExerciseReport getExerciseReport(int id) throws WrappedException, BizException;

    SchoolInfo getSchoolInfo(int schoolId, int id) throws WrappedException, BizException;

    List listSchools() throws WrappedException, BizException;

    List getSchoolStats(int schoolId, int type, int page, int size) throws WrappedException, BizException;

    /**
     * Shares its signature with updateSchoolTerm; they are separate calls.
     */
    void setSchoolTerm(int schoolId, int termId, int value) throws WrappedException, BizException;

    void setSchoolNote(int schoolId, int termId, int type, String note) throws WrappedException, BizException;

    void assignSchoolGroups(int schoolId, List groups, int type) throws WrappedException, BizException;

    void bindOpenId(OpenIdToken openIdToken) throws WrappedException, BizException;

    void addAttendanceRecord(AttendanceRecord record, Date date) throws WrappedException, BizException;

    void addAttendance(RepeatRule rule) throws WrappedException, BizException;

    void addAttendanceStatus(RepeatRule rule, int status) throws WrappedException, BizException;

    void updateAttendanceStatus(AttendanceStatus status) throws WrappedException, BizException;

    void saveAttendanceSettings(AttendanceSettings settings) throws WrappedException, BizException;

    void saveSchoolInfo(SchoolInfo info) throws WrappedException, BizException;

    void submitSchoolFeedback(SchoolFeedback feedback) throws WrappedException, BizException;

    void uploadSchoolFile(File file) throws WrappedException, BizException;

    void removeSchoolByName(String name) throws WrappedException, BizException;

    /**
     * Takes the same key, field and value as replaceSchoolField and updateSchoolField, but each is
     * a separate call.
     */
    void setSchoolField(String key, String field, String value) throws WrappedException, BizException;

    void setSchoolFlag(boolean flag) throws WrappedException, BizException;

    SchoolItem getSchoolItem(int id) throws WrappedException, BizException;

    List getSchoolMembers(int schoolId, int page, int size) throws WrappedException, BizException;

    void removeSchoolMember(int schoolId, int memberId) throws WrappedException, BizException;

    void removeSchoolGroup(String name) throws WrappedException, BizException;

    void replaceSchoolField(String key, String field, String value) throws WrappedException, BizException;

    List getClassRoom(int classId) throws WrappedException, BizException;

    List getSchoolTerms(int schoolId, int year) throws WrappedException, BizException;

    void clearSchoolCache() throws WrappedException, BizException;

    void updateSchoolTerm(int schoolId, int termId, int value) throws WrappedException, BizException;

    void removeSchoolLink(String link) throws WrappedException, BizException;

    void updateSchoolField(String key, String field, String value) throws WrappedException, BizException;

    /**
     * Takes year, month and day as separate ints, not a Date.
     */
    CalendarEntry getCalendarEntry(int year, int month, int day) throws WrappedException, BizException;

    PublicProfile getPublicProfile(String name) throws WrappedException, BizException;

    SchoolProfile getSchoolProfile() throws WrappedException, BizException;

    List getSchoolClasses(int schoolId, int type) throws WrappedException, BizException;

    void deleteSchoolItem(int id) throws WrappedException, BizException;

    boolean isSchoolActive() throws WrappedException, BizException;

    List getSchoolOrderDetailList(int page, int size) throws WrappedException, BizException;

    List getSchoolHistory(int schoolId, int page, int size) throws WrappedException, BizException;

    void resetSchool() throws WrappedException, BizException;

    void archiveSchool(int schoolId) throws WrappedException, BizException;

    /**
     * Returns java.lang.Void, so the only possible value is null, even though the name suggests a
     * list.
     */
    Void listSchoolTopics(int schoolId, int type, int value) throws WrappedException, BizException;

    List listSchoolContents() throws WrappedException, BizException;

    List getSchoolCourses(int schoolId) throws WrappedException, BizException;

    List listSchoolTags(int schoolId, int type) throws WrappedException, BizException;

    ScoreSheet getScoreSheet(int schoolId, int classId, int examId) throws WrappedException, BizException;

    GroupInfo getGroupInfo(int schoolId, int groupId) throws WrappedException, BizException;

    List listSchoolAlerts() throws WrappedException, BizException;

    List listSchoolEvents(int schoolId) throws WrappedException, BizException;

    CatalogInfo getSchoolCatalog() throws WrappedException, BizException;

    List getSchoolTeacherClasses(int teacherId, int page, int size) throws WrappedException, BizException;

    void restoreSchool(int schoolId) throws WrappedException, BizException;

    CatalogTree getCatalogTree() throws WrappedException, BizException;

    MemberInfo getSchoolMember(int memberId) throws WrappedException, BizException;

    List getSchoolTeachers(int schoolId, int page, int size) throws WrappedException, BizException;

    CalendarInfo getSchoolCalendarInfo() throws WrappedException, BizException;

    MemberDetail getMemberDetail(int memberId) throws WrappedException, BizException;

    /**
     * Returns java.lang.Void, so callers get null on success and exceptions on failure.
     */
    Void clearSchoolRecords() throws WrappedException, BizException;

    void closeSchool(int schoolId) throws WrappedException, BizException;

    CalendarSchedule getSchoolSchedule() throws WrappedException, BizException;

    /**
     * Returns a boxed Integer, so unboxing the result into an int fails if it is null.
     */
    Integer countSchoolStudents(int schoolId) throws WrappedException, BizException;

    CatalogFilter getSchoolFilters() throws WrappedException, BizException;

    /**
     * Returns a boxed Integer, so unboxing the result into an int fails if it is null.
     */
    Integer countSchoolTeachers(int schoolId) throws WrappedException, BizException;

    GroupDetail getGroupDetail(int groupId) throws WrappedException, BizException;

    AttendanceSummary getAttendanceSummary() throws WrappedException, BizException;

    AttendanceSettings getAttendanceSettings() throws WrappedException, BizException;

    SchoolSummary getSchoolSummary() throws WrappedException, BizException;

    List listSchoolContentIds() throws WrappedException, BizException;

    List listSchoolRecords() throws WrappedException, BizException;
}
