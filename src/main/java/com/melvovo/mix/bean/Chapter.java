/*
 * One row of the chapter table. The chapter list shows a bookmark only when is_bookmarked is 1.
 */
package com.melvovo.mix.bean;

import java.io.Serializable;

public class Chapter implements Serializable {

	public int id;
    public String ch_name;
    public int start_page;
    public int end_page;
    public int is_bookmarked;
    public int bookmark_page_id;
}
