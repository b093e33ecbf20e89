/*
 * Stand-in for the host framework's IServiceMap: a service's name, its reply class and the conductor
 * that carries it.
 */
package com.lantalio.patch.task;

import com.lantalio.libtask.AbsConductor;
import com.lantalio.patch.model.response.BaseResult;

public interface IServiceMap {

    String getDesc();

    Class<? extends BaseResult> getClazz();

    Class<? extends AbsConductor> getTaskType();
}
