/*
 * Five string fields describing one app entry.
 */
package com.melvovo.mix.bean;

public class MoreApp {

    public String id;
    public String ic;
    public String apptitle;
    public String aboutapp;
    public String packagname;

}
