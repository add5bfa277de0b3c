/*
 * Stand-in for the Baidu map SDK's SearchResult, written for this app: the base of every search
 * result, carrying the error code. The stand-in searches answer NO_ERROR when their data holds a
 * match and RESULT_NOT_FOUND when it does not.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_KEYWORD,
        /** The SDK spells this "ROURE". */
        AMBIGUOUS_ROURE_ADDR,
        KEY_ERROR,
        PERMISSION_UNFINISHED
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }
}
