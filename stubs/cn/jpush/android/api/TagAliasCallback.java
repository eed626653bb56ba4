// Stand-in for the JPush SDK (cn.jpush.android.api): the callback type of setAlias; the stand-in
// never calls it.
package cn.jpush.android.api;

public interface TagAliasCallback {
}
