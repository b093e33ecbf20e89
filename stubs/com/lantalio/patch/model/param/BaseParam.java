/*
 * Stand-in for the host framework's BaseParam: the base of every request's parameters.
 */
package com.lantalio.patch.model.param;

import java.io.Serializable;

public class BaseParam implements Serializable {
    private static final long serialVersionUID = 1L;
}
