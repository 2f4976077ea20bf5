/*
 * Keeps one client per area in the static fields of the nested Tornevel class and hands each out
 * through a static accessor named after its type. An accessor calls registerInstance only while
 * its field is null, then returns the field. Tornevel's setters are public so that each client's
 * registerInstance, in its own class, can store itself, while the fields stay private to
 * HttpManager.
 */
package com.tornevel.ticket.common.http;

/**
 * Lazy accessors for the per-area HTTP clients. Each relies on registerInstance storing its
 * instance in the matching Tornevel field. The null check is unsynchronized, but for BusyHttp the
 * locked creation still yields one instance.
 */
public class HttpManager {

    /**
     * The method shares its name with its return type; UserHttp.registerInstance() below still
     * resolves to the class's static method, because a name followed by a dot and a call is read
     * as a type or variable, not as a method.
     */
    public static UserHttp UserHttp() {
        if (Tornevel.userHttp == null) {
            UserHttp.registerInstance();
        }
        return Tornevel.userHttp;
    }

    public static WorkHttp WorkHttp() {
        if (Tornevel.workHttp == null) {
            WorkHttp.registerInstance();
        }
        return Tornevel.workHttp;
    }

    public static BusyHttp BusyHttp() {
        if (Tornevel.busyHttp == null) {
            BusyHttp.registerInstance();
        }
        return Tornevel.busyHttp;
    }

    public static ShengChanHttp ShengChanHttp() {
        if (Tornevel.shengChanHttp == null) {
            ShengChanHttp.registerInstance();
        }
        return Tornevel.shengChanHttp;
    }

    public static NongMaoHttp NongMaoHttp() {
        if (Tornevel.nongMaoHttp == null) {
            NongMaoHttp.registerInstance();
        }
        return Tornevel.nongMaoHttp;
    }

    public static ZhongZhiHttp ZhongZhiHttp() {
        if (Tornevel.zhongZhiHttp == null) {
            ZhongZhiHttp.registerInstance();
        }
        return Tornevel.zhongZhiHttp;
    }

    public static YangZhiHttp YangZhiHttp() {
        if (Tornevel.yangZhiHttp == null) {
            YangZhiHttp.registerInstance();
        }
        return Tornevel.yangZhiHttp;
    }

    public static ServiceHttp ServiceHttp() {
        if (Tornevel.serviceHttp == null) {
            ServiceHttp.registerInstance();
        }
        return Tornevel.serviceHttp;
    }

    /**
     * Holds the registered clients. A setter replaces its field outright, so passing null makes
     * the next accessor call run registration again.
     */
    public static class Tornevel {
        private static UserHttp userHttp;
        private static WorkHttp workHttp;
        private static BusyHttp busyHttp;
        private static ShengChanHttp shengChanHttp;
        private static NongMaoHttp nongMaoHttp;
        private static ZhongZhiHttp zhongZhiHttp;
        private static YangZhiHttp yangZhiHttp;
        private static ServiceHttp serviceHttp;

        public static void setServiceHttp(ServiceHttp serviceHttp) {
            Tornevel.serviceHttp = serviceHttp;
        }

        public static void setYangZhiHttp(YangZhiHttp yangZhiHttp) {
            Tornevel.yangZhiHttp = yangZhiHttp;
        }

        public static void setZhongZhiHttp(ZhongZhiHttp zhongZhiHttp) {
            Tornevel.zhongZhiHttp = zhongZhiHttp;
        }

        public static void setNongMaoHttp(NongMaoHttp nongMaoHttp) {
            Tornevel.nongMaoHttp = nongMaoHttp;
        }

        public static void setUserHttp(UserHttp userHttp) {
            Tornevel.userHttp = userHttp;
        }

        public static void setWorkHttp(WorkHttp workHttp) {
            Tornevel.workHttp = workHttp;
        }

        public static void setShengChanHttp(ShengChanHttp shengChanHttp) {
            Tornevel.shengChanHttp = shengChanHttp;
        }

        /**
         * Called from BusyHttp.registerInstance every time that method runs, including when the
         * instance already exists.
         */
        public static void setBusyHttp(BusyHttp busyHttp) {
            Tornevel.busyHttp = busyHttp;
        }
    }
}
