/*
 * Holds fixed string constants for an individual party, each a public static final field read
 * directly by other classes.
 */
package com.tornevel.ticket.work.constant;

public class OrderConstant {
	
	public static final String PERSON_ENTITYCODE = "123456789XXX";
	
	public static final String PERSON_ENTITYNAME = "个人";
	
	public static final String PERSON_MANAGER = "张三";
	
	public static final String PERSON_ADDRESS = "武汉市东湖高新技术开发区";
	
	public static final String PERSON_TEL = "027";


	public static final String PERSON_ENTITYID = "8656564335";
	
}
