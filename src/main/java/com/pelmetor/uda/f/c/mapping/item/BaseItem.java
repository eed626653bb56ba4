package com.pelmetor.uda.f.c.mapping.item;

/**
 * Common item contract: id, kind, sequence number and seconds, plus read access to data and value.
 */
public interface BaseItem {
	void setId(int id);
	void setKind(int kind);
	void setSeconds(int seconds);
	void setSeqNum(int seqNum);
	Object getData();
	Object getValue();
	int getSeconds();
	int getSeqNum();
	int getId();
}
