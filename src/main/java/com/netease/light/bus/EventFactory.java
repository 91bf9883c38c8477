package com.netease.light.bus;

/**
 * 事件类的外壳，各事件定义为 EventFactory$xxx
 */
public class EventFactory {
}
