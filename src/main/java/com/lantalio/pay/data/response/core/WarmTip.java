/*
 * A tip holding an icon string, text and a colorSpan array of integer pairs.
 */
package com.lantalio.pay.data.response.core;

import java.io.Serializable;

public class WarmTip implements Serializable {
    private static final long serialVersionUID = 1L;
    
    public String ico;
    public String text;
    public int[][] colorSpan; // [[0,2],[5,4]]
}
