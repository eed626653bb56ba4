// Stand-in for the Umeng update SDK (com.umeng.update): only the members the app calls; every check
// answers "no update".
package com.umeng.update;

public class UpdateResponse {
    public String version;
}
