package com.pelmetor.uda.f.c.mapping.item;

/**
 * Common item contract: positional setters plus read access to data, value, index, kind and count.
 */
public interface BaseItem {
	void setOffset(int offset);
	void setLevel(int level);
	void setFlags(int flags);
	void setMode(int mode);
	Object getData();
	Object getValue();
	int getIndex();
	int getKind();
	int getCount();
}
