/*
 * One row of the pages table. is_favorite is 1 for a favorited page.
 */
package com.melvovo.mix.bean;

public class Pages {

    public int id;
    public int ch_id;
    public int ch_image;
    public int is_favorite;

}
