package com.umeng.socialize.bean;

/**
 * Plain stand-in for Umeng social share (a share and sign-in service, not rebuilt): what a share
 * reports back; the stand-in reports none.
 */
public class SocializeEntity {
}
