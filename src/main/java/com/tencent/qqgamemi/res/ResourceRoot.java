package com.tencent.qqgamemi.res;

/**
 * 
 * R 根对象
 */
public final class ResourceRoot
{

}
