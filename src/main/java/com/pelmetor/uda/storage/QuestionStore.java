/*
 * Declares the question storage that QuestionDao implements. It covers reads of single entries,
 * items and cards by index or key, whole-list reads, bulk inserts and replacements, and three
 * methods that take a ResultCallback and return nothing. Every method may throw TimeoutException,
 * which SqlExecutor raises for any failure inside an operation.
 */
package com.pelmetor.uda.storage;

import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;

import java.util.List;

public interface QuestionStore {
	
	Step getEntry(int index) throws TimeoutException;
	
	void saveEntry(Step step) throws TimeoutException;
	
	Word getQuestionItem(int index) throws TimeoutException;
	
	List listAllEntries() throws TimeoutException;
	
	void insertEntries(List questions) throws TimeoutException;
	
	List listItems() throws TimeoutException;
	
	void updateItems(List cardViews) throws TimeoutException;
	
	List listTopLevel() throws TimeoutException;
	
	CourseCardView findQuestion(int key) throws TimeoutException;
	
	void queryByKey(String id, ResultCallback callback) throws TimeoutException;
	
	void queryByPath(String path, ResultCallback callback) throws TimeoutException;
	
	void queryChildren(int parentKey, String path, ResultCallback callback) throws TimeoutException;
	
	List getQuestionRange(int from, int to) throws TimeoutException;
	
	int countQuestions() throws TimeoutException;
	
	List listQuestions() throws TimeoutException;
	
	void replaceQuestions(List node) throws TimeoutException;
	
	CourseCardView getQuestionAt(int position) throws TimeoutException;
	
	void saveQuestions(List node) throws TimeoutException;
	
}
