package com.netease.light.io;

/**
 * Placeholder entity without any fields.
 */
class EmptyModel {
}
