/*
 * Stores questions in the database through operation objects run by the inherited SqlExecutor
 * methods, and builds answer reports from question cards. Reads use read or readInTransaction, and
 * writes use writeInTransaction. The callback-taking methods run their task only when a callback
 * is given. LoadAllQuestionsOp calls appendRecord for each row; appendRecord uses fillRecord to
 * build AnswerRecord entries and the shared lastIndex field to decide where a section starts. Each
 * load's grouping therefore begins from whatever the previous load left in lastIndex, which is 0
 * after a completed load.
 */
package com.pelmetor.uda.question.store;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.course.step.Step;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exercise.Word;
import com.pelmetor.uda.model.course.impl.answer.item.QuestionDetail;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;
import com.pelmetor.uda.f.c.mapping.item.SelectableItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.report.AnswerRecord;
import com.pelmetor.uda.report.AnswerSection;
import com.pelmetor.uda.search.SearchItem;
import com.pelmetor.uda.storage.QuestionStore;
import com.pelmetor.uda.storage.ResultCallback;
import com.pelmetor.uda.storage.SqlExecutor;

import java.util.Iterator;
import java.util.List;

public class QuestionDao extends SqlExecutor implements QuestionStore {

	/**
	 * Kind of the section last started by appendRecord; LoadAllQuestionsOp resets it to 0
	 * after each load.
	 */
	int lastIndex;

	public int countQuestions() throws TimeoutException {
		Integer count = (Integer) read(new CountQuestionsTask(this));
		return count.intValue();
	}

	// Numbers the children of a node by position and gives every answer item a
	// running index; returns the last index used.
	protected int assignIndexes(CourseCardView data, int pageIndex) {
		// A null card returns 0, not the pageIndex that was passed in.
		if (data == null) {
			return 0;
		} else {
			// A Node that reports no children is numbered like a leaf. Example: a node with two
			// leaf children and pageIndex 4 gives the children sequence ids 1 and 2 and their
			// items seqNum 5 and 6, and it returns 6.
			if (data instanceof Node && ((Node) data).hasChildren()) {
				final List children = ((Node) data).getChildren();
				if (children != null && !children.isEmpty()) {
					int offset = 0;
					for (Iterator iterator = children.iterator(); iterator
							.hasNext();) {
						CourseCardView node = (CourseCardView) iterator.next();
						// Sequence ids restart at 1 under each parent, while the page index runs
						// on across the whole tree.
						node.setSequenceId(++offset);
						pageIndex = assignIndexes(node, pageIndex);
					}
				}
			} else {
				BaseItem item = data.getState();
				if (item != null) {
					item.setSeqNum(++pageIndex);
					data.applyState(item);
				}
			}
			return pageIndex;
		}
	}

	@Override
	public CourseCardView findQuestion(int id) throws TimeoutException {
		return (CourseCardView) readInTransaction(new GetQuestionOp(this, id));
	}

	@Override
	public List getQuestionRange(int index, int count) throws TimeoutException {
		return (List) read(new LoadRangeTask(this, index, count));
	}

	@Override
	public void queryChildren(int key, String suffix, ResultCallback callback)
			throws TimeoutException {
		// With a null callback no task runs and the database is not touched. queryByKey and
		// queryByPath follow the same rule.
		if (callback != null) {
			writeInTransaction(new UpdateQuestionValueTask(this, key, suffix,
					callback));
		}
	}

	@Override
	public void saveEntry(Step step) throws TimeoutException {
		// A null step, or one whose content is null, is ignored without error.
		if (step != null && step.getContent() != null) {
			writeInTransaction(new AppendQuestionTask(this, step));
		}
	}

	// Adds an answer record for the item to the section, then recurses into
	// child items with the path extended by their position.
	protected void fillRecord(AnswerSection section, CourseCardView data,
			String id) {
		if (data != null) {
			BaseItem item = data.getState();
			// A record is created for every non-null card but is added to the section only when
			// the card has a state item. Children are visited either way.
			AnswerRecord record = new AnswerRecord();
			record.setId(id);
			if (item != null) {
				record.setIndex(item.getSeqNum());
				record.setDuration(item.getSeconds());
				if (item instanceof MutableItem) {
					MutableItem mi = (MutableItem) item;
					if (mi.getLabel() != null) {
						record.setAnswer(mi.getLabel());
					} else {
						record.setAnswer("");
					}
					// For a MutableItem the base status is 2 when it is enabled and 1 otherwise. A
					// disabled SearchItem card gets 3 instead.
					if (mi.isEnabled()) {
						record.setStatus(2);
					} else {
						record.setStatus(1);
					}
					
					if (data instanceof SearchItem && !mi.isEnabled()) {
						record.setStatus(3);
					}

					// Module tag 1024 with a QuestionDetail item overrides the status set above.
					if (data.getModuleTag() == 1024
							&& item instanceof QuestionDetail) {
						// Example: a style-3 item gets 1 with length 0, 2 with length 100 and 7
						// with length 40. Any other style gets 1 with no options and 3 with
						// options.
						if (mi.getStyle() == 3) {
							if (mi.getLength() == 0) {
								record.setStatus(1);
							} else if (mi.getLength() == 100) {
								record.setStatus(2);
							} else {
								record.setStatus(7);
							}
						} else if (mi.getOptions() == null
								|| mi.getOptions().isEmpty()) {
							record.setStatus(1);
						} else {
							record.setStatus(3);
						}
					}

				} else if (item instanceof SelectableItem) {
					SelectableItem si = (SelectableItem) item;
					if (si.getHint() != null) {
						record.setAnswer(si.getHint());
					} else {
						record.setAnswer("");
					}
					// A null isChosen is treated like false and gives status 1.
					Boolean correct = si.isChosen();
					if (correct != null) {
						if (correct.booleanValue()) {
							record.setStatus(2);
						} else {
							record.setStatus(1);
						}
					} else {
						record.setStatus(1);
					}
				}

				// Attempts holds the card's kind, which is the same value appendRecord groups by.
				record.setAttempts(data.getKind());
				section.addAnswer(record);
			}
		}

		if (data instanceof Node) {
			List list = ((Node) data).getChildren();
			if (list != null && !list.isEmpty()) {
				// Starts at -1 so that the children of path "/0" get "/0/0", "/0/1" and so on.
				// Each record's id is thus the chain of positions from its top row.
				int count = -1;
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					CourseCardView obj = (CourseCardView) iterator.next();
					fillRecord(section, obj, id + "/" + (++count));
				}
			}
		}
	}

	@Override
	public void queryByKey(String key, ResultCallback callback)
			throws TimeoutException {
		if (callback != null) {
			writeInTransaction(new UpdateNodeTask(this, key, callback));
		}
	}

	@Override
	public void replaceQuestions(List questions) throws TimeoutException {
		// The list goes to the task without a null or empty check, unlike saveQuestions and
		// insertEntries.
		writeInTransaction(new ReplaceAllNodesTask(this, questions));
	}

	// Starts a new section when the kind changes, otherwise adds to the
	// last section.
	protected void appendRecord(List target, CourseCardView data, String suffix) {
		int index = data.getKind();
		// Rows are expected in kind order; a repeated kind joins the last section instead
		// of starting a new one.
		if (lastIndex != index) {
			lastIndex = index;
			// A new section takes its index from the kind and its title from the first card of
			// that kind. Example: kinds 1, 1, 2 give two sections, while kinds 1, 2, 1 give three.
			AnswerSection answer = new AnswerSection();
			answer.setIndex(index);
			answer.setTitle(data.getKindName());
			fillRecord(answer, data, suffix);
			if (!target.contains(answer)) {
				target.add(answer);
			}
		} else {
			// When the kind matches lastIndex but the list is still empty, the card adds no
			// records.
			if (!target.isEmpty()) {
				AnswerSection answer = (AnswerSection) target
						.get(target.size() - 1);
				if (answer != null) {
					fillRecord(answer, data, suffix);
				}
			}
		}
	}

	public CourseCardView getQuestionAt(int position) throws TimeoutException {
		return (CourseCardView) readInTransaction(new LoadQuestionNodeTask(
				this, position)); 
	}

	@Override
	public List listQuestions() throws TimeoutException {
		return (List) read(new LoadAllNodesTask(this));
	}

	@Override
	public void saveQuestions(List node) throws TimeoutException {
		// Null or empty lists are skipped, and insertEntries applies the same rule.
		if (node != null && node.size() > 0) {
			writeInTransaction(new AppendNodesTask(this, node));
		}
	}

	@Override
	public void queryByPath(String path, ResultCallback callback)
			throws TimeoutException {
		if (callback != null) {
			writeInTransaction(new UpdateQuestionTask(this, path, callback));
		}
	}

	@Override
	public List listAllEntries() throws TimeoutException {
		return (List) read(new LoadAllQuestionsOp(this));
	}

	@Override
	public void insertEntries(List questions) throws TimeoutException {
		if (questions != null && questions.size() > 0) {
			writeInTransaction(new AppendQuestionsTask(this, questions));
		}
	}

	@Override
	public Step getEntry(int index) throws TimeoutException {
		return (Step) readInTransaction(new LoadQuestionTask(this, index));
	}

	@Override
	public List listItems() throws TimeoutException {
		return (List) read(new LoadPathedQuestionsTask(this));
	}

	@Override
	public void updateItems(List cardViews) throws TimeoutException {
		writeInTransaction(new ReplaceAllQuestionsTask(this, cardViews));
	}

	@Override
	public Word getQuestionItem(int index) throws TimeoutException {
		return (Word) readInTransaction(new LoadQuestionItemTask(this, index));
	}

	@Override
	public List listTopLevel() throws TimeoutException {
		return (List) read(new LoadAllQuestionItemsTask(this));
	}

}
