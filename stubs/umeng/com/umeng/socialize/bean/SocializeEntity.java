// Stand-in for the Umeng share SDK's SocializeEntity: what a share was about (old share API).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
