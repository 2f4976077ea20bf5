/*
 * Holds one employee's morning checks for a month as plain serializable data. It carries identity
 * and department fields, record-level hege, checkcount and checkitems values, and 31 per-day
 * slots. Every value is a string with a getter and setter and no validation. Days are reached only
 * through separate methods, so code that walks a month must call getDay1 to getDay31 by name or by
 * reflection. Month length is never checked, so day29 to day31 are accepted for any month.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;

/**
 * 晨检记录：一名员工一个月的晨检，day1..day31 各是当天晨检的 JSON 文本（ChenJian2：hege、checkitems），
 * 没有晨检的日子为空。
 */
public class ChenJian implements Serializable {
    /**
     * Record key kept as text.
     */
    private String id;
    private String username;
    private String name;
    /**
     * deptid and deptename are set separately, and nothing keeps them in step.
     */
    private String deptid;
    private String deptename;
    private String duty;
    private String jkzoutdate;
    /**
     * A record-level value with the same key name used inside each day's JSON. It is not derived
     * from any dayN slot.
     */
    private String hege;
    /**
     * A number held as text, so check it for null or "" before parsing; Integer.parseInt throws on
     * both.
     */
    private String checkcount;
    private String checkitems;
    /**
     * Slots are numbered from 1, so the 15th of the month is day15, with no zero-based shift. Each
     * slot holds raw JSON text that must be parsed before hege or checkitems can be read.
     */
    private String day1;
    private String day2;
    private String day3;
    private String day4;
    private String day5;
    private String day6;
    private String day7;
    private String day8;
    private String day9;
    private String day10;
    private String day11;
    private String day12;
    private String day13;
    private String day14;
    private String day15;
    private String day16;
    private String day17;
    private String day18;
    private String day19;
    private String day20;
    private String day21;
    private String day22;
    private String day23;
    private String day24;
    private String day25;
    private String day26;
    private String day27;
    private String day28;
    private String day29;
    private String day30;
    /**
     * The last slot, present whatever the month's length.
     */
    private String day31;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDeptename() {
        return deptename;
    }

    public void setDeptename(String deptename) {
        this.deptename = deptename;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getJkzoutdate() {
        return jkzoutdate;
    }

    public void setJkzoutdate(String jkzoutdate) {
        this.jkzoutdate = jkzoutdate;
    }

    /**
     * Returns the record-level value, not any single day's.
     */
    public String getHege() {
        return hege;
    }

    public void setHege(String hege) {
        this.hege = hege;
    }

    /**
     * Returns the stored text as is. It is not recounted from the filled dayN slots, so the two
     * can disagree.
     */
    public String getCheckcount() {
        return checkcount;
    }

    public void setCheckcount(String checkcount) {
        this.checkcount = checkcount;
    }

    public String getCheckitems() {
        return checkitems;
    }

    public void setCheckitems(String checkitems) {
        this.checkitems = checkitems;
    }

    /**
     * Returns the stored JSON text unparsed; decoding is the caller's job.
     */
    public String getDay1() {
        return day1;
    }

    /**
     * Stores text with no JSON check, so malformed input surfaces only when a reader parses it.
     * The same holds for every setDayN.
     */
    public void setDay1(String day1) {
        this.day1 = day1;
    }

    public String getDay2() {
        return day2;
    }

    public void setDay2(String day2) {
        this.day2 = day2;
    }

    public String getDay3() {
        return day3;
    }

    public void setDay3(String day3) {
        this.day3 = day3;
    }

    public String getDay4() {
        return day4;
    }

    public void setDay4(String day4) {
        this.day4 = day4;
    }

    public String getDay5() {
        return day5;
    }

    public void setDay5(String day5) {
        this.day5 = day5;
    }

    public String getDay6() {
        return day6;
    }

    public void setDay6(String day6) {
        this.day6 = day6;
    }

    public String getDay7() {
        return day7;
    }

    public void setDay7(String day7) {
        this.day7 = day7;
    }

    public String getDay8() {
        return day8;
    }

    public void setDay8(String day8) {
        this.day8 = day8;
    }

    public String getDay9() {
        return day9;
    }

    public void setDay9(String day9) {
        this.day9 = day9;
    }

    public String getDay10() {
        return day10;
    }

    public void setDay10(String day10) {
        this.day10 = day10;
    }

    public String getDay11() {
        return day11;
    }

    public void setDay11(String day11) {
        this.day11 = day11;
    }

    public String getDay12() {
        return day12;
    }

    public void setDay12(String day12) {
        this.day12 = day12;
    }

    public String getDay13() {
        return day13;
    }

    public void setDay13(String day13) {
        this.day13 = day13;
    }

    public String getDay14() {
        return day14;
    }

    public void setDay14(String day14) {
        this.day14 = day14;
    }

    /**
     * Like every getter here, it returns null for a day that was never set.
     */
    public String getDay15() {
        return day15;
    }

    public void setDay15(String day15) {
        this.day15 = day15;
    }

    public String getDay16() {
        return day16;
    }

    public void setDay16(String day16) {
        this.day16 = day16;
    }

    public String getDay17() {
        return day17;
    }

    public void setDay17(String day17) {
        this.day17 = day17;
    }

    public String getDay18() {
        return day18;
    }

    public void setDay18(String day18) {
        this.day18 = day18;
    }

    public String getDay19() {
        return day19;
    }

    public void setDay19(String day19) {
        this.day19 = day19;
    }

    public String getDay20() {
        return day20;
    }

    public void setDay20(String day20) {
        this.day20 = day20;
    }

    public String getDay21() {
        return day21;
    }

    public void setDay21(String day21) {
        this.day21 = day21;
    }

    public String getDay22() {
        return day22;
    }

    public void setDay22(String day22) {
        this.day22 = day22;
    }

    public String getDay23() {
        return day23;
    }

    public void setDay23(String day23) {
        this.day23 = day23;
    }

    public String getDay24() {
        return day24;
    }

    public void setDay24(String day24) {
        this.day24 = day24;
    }

    public String getDay25() {
        return day25;
    }

    public void setDay25(String day25) {
        this.day25 = day25;
    }

    public String getDay26() {
        return day26;
    }

    public void setDay26(String day26) {
        this.day26 = day26;
    }

    public String getDay27() {
        return day27;
    }

    public void setDay27(String day27) {
        this.day27 = day27;
    }

    public String getDay28() {
        return day28;
    }

    public void setDay28(String day28) {
        this.day28 = day28;
    }

    public String getDay29() {
        return day29;
    }

    public void setDay29(String day29) {
        this.day29 = day29;
    }

    public String getDay30() {
        return day30;
    }

    public void setDay30(String day30) {
        this.day30 = day30;
    }

    /**
     * The last day getter. A month loop ends here, at 31, whatever the month's real length.
     */
    public String getDay31() {
        return day31;
    }

    /**
     * Accepts a value even for months with fewer than 31 days, since the class knows nothing about
     * the calendar.
     */
    public void setDay31(String day31) {
        this.day31 = day31;
    }
}
