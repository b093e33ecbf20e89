/*
 * Stand-in for the host framework's BaseCommonParam: request parameters of the named services.
 */
package com.lantalio.patch.model.param;

public class BaseCommonParam extends BaseParam {
    private static final long serialVersionUID = 1L;
}
