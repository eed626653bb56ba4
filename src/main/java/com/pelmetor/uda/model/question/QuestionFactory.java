/*
 * Turns stored question JSON into course card view objects. A database row's CONTENT column or a
 * raw string is parsed into a JSONObject. Its integer kind picks the concrete class, and the
 * children of the result are then linked back to their parent recursively. Unparsable JSON and a
 * missing or non-positive kind both give null, while any unmapped positive kind gives an
 * UnknownQuestion.
 */
package com.pelmetor.uda.model.question;

import android.database.Cursor;

import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.model.answer.UnknownQuestion;
import com.pelmetor.uda.f.c.mapping.ItemParser;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.b.question.CompositeQuestion;
import com.pelmetor.uda.search.SearchItem;
import com.pelmetor.uda.f.question.mark.ObjectiveMarkQuestion;
import com.pelmetor.uda.f.question.mark.SingleChoiceQuestion;
import com.pelmetor.uda.f.question.mark.SubjectiveMarkQuestion;
import com.pelmetor.uda.exercise.AudioChoice;
import com.pelmetor.uda.exercise.AudioDictation;
import com.pelmetor.uda.exercise.ChoiceExercise;
import com.pelmetor.uda.exercise.ChoiceGroup;
import com.pelmetor.uda.exercise.ClozeGroup;
import com.pelmetor.uda.exercise.Exercise;
import com.pelmetor.uda.exercise.ReadingExercise;
import com.pelmetor.uda.exercise.SubjectiveQuestion;
import com.pelmetor.uda.f.question.answer.MarkableAnswer;
import com.pelmetor.uda.f.question.answer.QuestionGroup;
import com.pelmetor.uda.f.question.answer.SingleChoiceAnswer;
import com.pelmetor.uda.question2.DefaultItem;
import com.pelmetor.uda.question2.MarkableItem;
import com.pelmetor.uda.question2.MarkableTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionFactory extends ItemParser {
	@Override
	public CourseCardView parseFromCursor(Cursor dbCursor) {
		// The cursor must already point at a row that has a CONTENT column.
		String content = dbCursor.getString(dbCursor
				.getColumnIndex("CONTENT"));
		return parseFromString(content);
	}

	@Override
	public CourseCardView parseFromString(String json) {
		try {
			JSONObject jObj = new JSONObject(json);
			return parseFromJson(jObj);
		} catch (JSONException e) {
		}
		return null;
	}

	@Override
	public CourseCardView parseFromJson(JSONObject json) {
		// optInt gives 0 when kind is missing or not numeric, so such objects return null; for
		// example {"kind":"x"} gives 0 and then null.
		int kind = json.optInt("kind");

		if (kind <= 0) {
			return null;
		}

		CourseCardView node;
		node = createByKind(kind, json);
		attachChildren(node);
		return node;
	}

	private CourseCardView createByKind(int kind, JSONObject json) {
		CourseCardView node;
		// Several kinds share one class: for example 1014 and 1025 both build AudioChoice, and
		// 8000, 8100, 8200 and 8300 all build SingleChoiceAnswer.
		switch (kind) {
		case 2000:
			node = new SingleChoiceQuestion(json);
			break;
		case 2006:
			node = new SubjectiveMarkQuestion(json);
			break;
		case 1014:
		case 1025:
			node = new AudioChoice(json);
			break;
		case 1034:
			node = new ChoiceExercise(json);
			break;
		case 1020:
			node = new ClozeGroup(json);
			break;
		case 2002:
			node = new ObjectiveMarkQuestion(json);
			break;
		case 1017:
			node = new SubjectiveQuestion(json);
			break;
		case 1037:
			node = new Exercise(json);
			break;
		case 1012:
			node = new AudioDictation(json);
			break;
		case 7000:
			node = new DefaultItem(json);
			break;
		case 7100:
			node = new DefaultItem(json);
			break;
		case 7200:
			node = new DefaultItem(json);
			break;
		case 1047:
			node = new ChoiceGroup(json);
			break;
		case 1045:
		case 1083:
			node = new ReadingExercise(json);
			break;
		case 7210:
			node = new MarkableItem(json);
			break;
		case 7110:
			node = new MarkableItem(json);
			break;
		case 7010:
			node = new MarkableItem(json);
			break;
		case 7220:
			node = new MarkableTask(json);
			break;
		case 7120:
			node = new MarkableTask(json);
			break;
		case 7020:
			node = new MarkableTask(json);
			break;
		case 8030:
		case 1019:
			node = new SearchItem(json);
			break;
		case 8000:
		case 8100:
		case 8200:
		case 8300:
			node = new SingleChoiceAnswer(json);
			break;
		case 8010:
		case 8110:
		case 8210:
		case 8310:
			node = new QuestionGroup(json);
			break;
		case 8020:
		case 8120:
		case 8220:
		case 8320:
			node = new MarkableAnswer(json);
			break;
		default:
			// Any positive kind not listed, for example 1, becomes an UnknownQuestion, so
			// parseFromJson returns non-null for every positive kind.
			node = new UnknownQuestion(json);
		}
		return node;
	}

	/**
	 * attach children to current node recursively
	 * */
	private void attachChildren(CourseCardView currentNode) {
		// Only non-leaf Node instances carry children; anything else ends the recursion.
		if (currentNode == null || !(currentNode instanceof Node)
				|| ((Node) currentNode).isLeaf()) {
			return;
		}

		List<Node> children = ((Node) currentNode).getChildren();
		if (children == null || children.size() <= 0) {
			return;
		}

		// A composite question records how many direct children it has, for example 3 for a group
		// of three sub-questions.
		if (currentNode instanceof CompositeQuestion) {
			((CompositeQuestion) currentNode).setChildrenCount(children.size());
		}

		for (Node each : children) {
			// Each child gets its parent through addChild, then its own children are processed.
			// The cast needs every child to be a CourseCardView, otherwise a ClassCastException is
			// thrown.
			each.addChild((Node) currentNode);
			attachChildren((CourseCardView) each);
		}
	}
}
