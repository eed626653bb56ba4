/*
 * Builds a tree of subject groups from nested JSON, where each object's "subjects" array becomes
 * its children and every child records this node as its parent. It also exposes a static table
 * from "a-b" text keys to integer codes. Selection state is held per node and changes only through
 * setSelected.
 */
package com.pelmetor.uda.f.comment;

import com.pelmetor.uda.course.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectNode implements Node {
    private int id;
    private String name;
    private boolean selected;

    private SubjectNode parent;
    private List children;

    /**
     * Keys are built with "%d-%d", so the pair 6 and 1 gives the key "6-1", which maps to 1; both
     * "1-1" and "1-2" map to the same value 3.
     */
    public static final Map<String, Integer> subjectCodes = new HashMap<String, Integer>();

    static {
        subjectCodes.put(String.format("%d-%d", 6, 1), 1);
        subjectCodes.put(String.format("%d-%d", 6, 2), 4);
        subjectCodes.put(String.format("%d-%d", 6, 3), 11);
        subjectCodes.put(String.format("%d-%d", 6, 4), 13);
        subjectCodes.put(String.format("%d-%d", 6, 5), 15);
        subjectCodes.put(String.format("%d-%d", 6, 6), 17);
        subjectCodes.put(String.format("%d-%d", 6, 7), 19);
        subjectCodes.put(String.format("%d-%d", 6, 8), 21);
        subjectCodes.put(String.format("%d-%d", 6, 9), 23);
        subjectCodes.put(String.format("%d-%d", 2, 1), 2);
        subjectCodes.put(String.format("%d-%d", 2, 2), 5);
        subjectCodes.put(String.format("%d-%d", 2, 3), 12);
        subjectCodes.put(String.format("%d-%d", 2, 4), 14);
        subjectCodes.put(String.format("%d-%d", 2, 5), 16);
        subjectCodes.put(String.format("%d-%d", 2, 6), 18);
        subjectCodes.put(String.format("%d-%d", 2, 7), 20);
        subjectCodes.put(String.format("%d-%d", 2, 8), 22);
        subjectCodes.put(String.format("%d-%d", 2, 9), 24);
        subjectCodes.put(String.format("%d-%d", 1, 1), 3);
        subjectCodes.put(String.format("%d-%d", 1, 2), 3);
    }

    public SubjectNode() {

    }

    public SubjectNode(JSONObject jo) throws JSONException {
        // "name" wins over "subject_name" when both are present; with neither, the name stays
        // null.
        if (jo.has("name"))
            setName(jo.optString("name"));
        else if (jo.has("subject_name"))
            setName(jo.optString("subject_name"));

        int jsonId = jo.optInt("group_id");
        // A group_id that is 0 or missing falls back to the name's hash, so a name must be present
        // in that case, since hashCode is called on it.
        setId(jsonId == 0 ? getName().hashCode() : jsonId);

        JSONArray subjects = jo.optJSONArray("subjects");
        if (subjects != null) {
            for (int i = 0, l = subjects.length(); i < l; i ++) {
                // Each element must be a JSON object, because a null here is passed straight to
                // the recursive constructor.
                JSONObject json = subjects.optJSONObject(i);
                SubjectNode child = new SubjectNode(json);
                // the Node overload records this node as the child's parent
                child.addChild((Node) this);
                addChild(child);
            }
        }
    }
	@Override
	public List getChildren() {
		return children;
	}

	public void setId(int id) {
		this.id = id;
	}


	/**
	 * Null children are ignored, and the list is created on the first added child, so children
	 * stays null for a leaf.
	 */
	public void addChild(SubjectNode subjectNode) {
		if (subjectNode != null) {
			if (children == null)
				children = new ArrayList<SubjectNode>();
			children.add(subjectNode);

		}
	}

	@Override
	public void addChild(Node node) {
		// Only sets the parent; the cast requires the given node to be a SubjectNode.
		this.parent = (SubjectNode) node;
	}

	public void setName(String groupName) {
		this.name = groupName;
	}

	public void setSelected(boolean value) {
		selected = value;
	}

	public int getId() {
		return id;
	}


	public String getName() {
		return name;
	}

    public boolean isSelected() {
        return selected;
    }

	@Override
	public Node getParent() {
		return parent;
	}

	@Override
	public boolean hasChildren() {
		// Covers both the never-created list and an empty one.
		return children != null && children.size() > 0;
	}

	@Override
	public boolean isLeaf() {
		// Always the negation of hasChildren.
		return !(children != null && children.size() > 0);
	}


}
