package com.galvovex.fontcreator.main.logicmyfontlist;

/**
 * 字库下载观察者
 */
public interface FontCoolObserver {
}
