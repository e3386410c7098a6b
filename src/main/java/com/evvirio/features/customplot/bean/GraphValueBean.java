/*
 * Holds an array of strings; the setter stores the array reference and the getter returns that
 * same reference.
 */
package com.evvirio.features.customplot.bean;

public class GraphValueBean {

    private String[] listGraphs;

    public String[] getListGraphs() {
        return listGraphs;
    }

    public void setListGraphs(String[] listGraphs) {
        this.listGraphs = listGraphs;
    }

}
