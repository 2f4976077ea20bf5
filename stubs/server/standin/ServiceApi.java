package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the service screens
 * (service.*, ServiceHttp): course categories, courses, chapters, teachers (seed/service.json),
 * comments and replies, praise, joining a course, course orders with a coupon and their payment
 * quote. Every reply is computed from the stored records.
 */
public class ServiceApi {
    static void register(StandInServer s) {
        Table cate = s.table("courseCate");
        Table course = s.table("course");
        Table chapter = s.table("chapter");
        Table teacher = s.table("teacher");
        Table comment = s.table("courseComment");
        Table praise = s.table("coursePraise");
        Table join = s.table("courseJoin");
        Table coupon = s.table("coupon");
        Table order = s.table("courseOrder");
        Table history = s.table("studyHistory");

        s.on("service/course/postTypes.htm", req -> cate.all());

        // courseType: the category chosen (its own courses and those of its sub-categories)
        s.on("service/course/postCourseList.htm", req -> {
            String type = req.param("courseType", "");
            String discount = req.param("discountType", "");
            String isOver = req.param("isOver", "");
            List<Map<String, Object>> rows = course.find(c -> {
                if (!type.isEmpty()) {
                    Map<String, Object> ct = cate.get(str(c.get("categoryId")));
                    if (!type.equals(str(c.get("categoryId")))
                            && (ct == null || !type.equals(str(ct.get("pCategoryId"))))) {
                        return false;
                    }
                }
                // discountType "1": discounted courses, "2": free ones
                if ("1".equals(discount) && !"1".equals(str(c.get("isDiscount")))) return false;
                if ("2".equals(discount) && num(c.get("coursePrice")) != 0) return false;
                return isOver.isEmpty() || isOver.equals(str(c.get("isOver")));
            });
            rows = new ArrayList<>(rows);
            // order "1": newest, "2": most studied, "3": cheapest
            String ord = req.param("order", "1");
            if ("2".equals(ord)) rows.sort(Comparator.comparingDouble(c -> -joinCount(join, c)));
            else if ("3".equals(ord)) rows.sort(Comparator.comparingDouble(c -> num(c.get("coursePrice"))));
            else rows.sort(Comparator.comparing((Map<String, Object> c) -> str(c.get("createTime"))).reversed());
            Map<String, Object> user = req.userOrNull();
            List<Map<String, Object>> page = new ArrayList<>();
            int p = req.intParam("page", 1), n = req.intParam("num", 10);
            for (int i = (p - 1) * n; i >= 0 && i < rows.size() && i < p * n; i++) {
                Map<String, Object> c = new LinkedHashMap<>(rows.get(i));
                c.put("courseId", c.get("id"));
                c.put("studyNumber", joinCount(join, c));
                c.put("isPay", isPay(order, c, user));
                page.add(c);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "0");
            m.put("pageData", page);
            m.put("total", rows.size());
            return new StandInServer.Raw(m);
        });

        s.on("service/course/courseSearch.htm", req -> {
            String kw = req.param("keyword", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : course.find(c -> str(c.get("courseName")).contains(kw))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.get("id"));
                m.put("courseName", c.get("courseName"));
                out.add(m);
            }
            return out;
        });

        // hot words: the categories whose courses were opened from a search most often
        s.on("service/course/getHotSearch.htm", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> ct : cate.all()) {
                double hits = 0;
                for (Map<String, Object> c : course.find(c -> str(c.get("categoryId")).equals(str(ct.get("id"))))) {
                    hits += num(c.get("searchCount"));
                }
                if (hits > 0) {
                    Map<String, Object> m = new LinkedHashMap<>(ct);
                    m.put("searchCount", hits);
                    out.add(m);
                }
            }
            out.sort(Comparator.comparingDouble(m -> -num(m.get("searchCount"))));
            return out.size() > 8 ? out.subList(0, 8) : out;
        });

        s.on("service/course/postCourseDetail.htm", req -> {
            Map<String, Object> c = course.get(req.require("courseId", "课程不存在"));
            if (c == null) throw new ApiError("课程不存在");
            if ("true".equals(req.param("addSearchCount"))) {
                course.update(str(c.get("id")), map("searchCount", (int) num(c.get("searchCount")) + 1));
            }
            Map<String, Object> user = req.userOrNull();
            Map<String, Object> d = new LinkedHashMap<>(c);
            d.put("courseId", c.get("id"));
            d.put("teacher", teacherOf(teacher, str(c.get("teacherId"))));
            d.put("org", map("orgName", c.get("orgName")));
            d.put("isFav", 0);
            d.put("studyNumber", joinCount(join, c));
            d.put("lessonNumber", chapter.count(ch -> str(c.get("id")).equals(str(ch.get("courseId"))) && !"0".equals(str(ch.get("parentId")))));
            boolean joined = user != null && join.count(j -> str(c.get("id")).equals(str(j.get("courseId")))
                    && str(user.get("userId")).equals(str(j.get("userId")))) > 0;
            d.put("isStudy", joined ? 1 : 0);
            d.put("isPay", isPay(order, c, user));
            return d;
        });

        s.on("service/teacher/getTeacherDetail.htm", req -> {
            Map<String, Object> t = teacherOf(teacher, req.require("teacherId", "教师不存在"));
            if (t == null) throw new ApiError("教师不存在");
            return t;
        });

        s.on("service/course/postChapters.htm", req -> {
            String courseId = req.require("courseId", "课程不存在");
            return chapter.find(ch -> courseId.equals(str(ch.get("courseId"))));
        });

        s.on("service/course/postChapterInfo.htm", req -> {
            Map<String, Object> ch = chapter.get(req.require("lessonId", "章节不存在"));
            if (ch == null) throw new ApiError("章节不存在");
            Map<String, Object> user = req.userOrNull();
            Map<String, Object> c = course.get(str(ch.get("courseId")));
            if (!"1".equals(str(ch.get("isTry"))) && c != null && price(c) > 0
                    && (user == null || !paid(order, str(c.get("id")), str(user.get("userId"))))) {
                throw new ApiError("300", "请先购买该课程");
            }
            return ch;
        });

        s.on("service/course/createStudyHistory.htm", req -> history.add(map("userId", req.userId(),
                "lessonId", req.require("lessonId", "章节不存在"), "studyTime", req.param("studyTime", "0"), "createTime", StandInServer.now())));

        s.on("service/course/joinCourseStudy.htm", req -> {
            String userId = req.userId();
            String courseId = req.require("courseId", "课程不存在");
            Map<String, Object> c = course.get(courseId);
            if (c == null) throw new ApiError("课程不存在");
            // status "300": a course with a price that the user has not paid for goes to its order
            if (price(c) > 0 && !paid(order, courseId, userId)) throw new ApiError("300", "请先购买该课程");
            if (join.count(j -> courseId.equals(str(j.get("courseId"))) && userId.equals(str(j.get("userId")))) == 0) {
                join.add(map("courseId", courseId, "userId", userId, "createTime", StandInServer.now()));
            }
            return "";
        });

        // comments: commentType "5" a course, "0" a lesson, "4" a reply to the comment resId
        Endpoint0 comments = (req, resId, type) -> {
            Map<String, Object> user = req.userOrNull();
            String stars = req.param("stars", "");
            List<Map<String, Object>> rows = new ArrayList<>(comment.find(c -> resId.equals(str(c.get("resId")))
                    && type.equals(str(c.get("commentType")))
                    && (stars.isEmpty() || stars.equals(str(c.get("commentStar"))))));
            rows.sort(Comparator.comparing((Map<String, Object> c) -> str(c.get("createTime"))).reversed());
            List<Map<String, Object>> page = new ArrayList<>();
            int p = req.intParam("page", 1), n = req.intParam("num", 10);
            for (int i = (p - 1) * n; i >= 0 && i < rows.size() && i < p * n; i++) {
                Map<String, Object> c = new LinkedHashMap<>(rows.get(i));
                String id = str(c.get("id"));
                c.put("subList", comment.find(r -> id.equals(str(r.get("resId"))) && "4".equals(str(r.get("commentType")))));
                c.put("praiseCount", praise.count(x -> id.equals(str(x.get("homeworkId"))) && "1".equals(str(x.get("type")))));
                c.put("noPraiseCount", praise.count(x -> id.equals(str(x.get("homeworkId"))) && !"1".equals(str(x.get("type")))));
                c.put("isPraise", user != null && praise.count(x -> id.equals(str(x.get("homeworkId")))
                        && str(user.get("userId")).equals(str(x.get("userId")))) > 0 ? 1 : 0);
                page.add(c);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", "0");
            m.put("pageData", page);
            m.put("total", rows.size());
            return new StandInServer.Raw(m);
        };
        s.on("service/resources/getResCommList.htm", req -> comments.list(req, req.param("resId", ""), req.param("commentType", "5")));
        s.on("service/course/postChapterCommentList.htm", req -> comments.list(req, req.param("lessonId", ""), "0"));

        s.on("service/resources/saveCommentRes.htm", req -> {
            Map<String, Object> user = req.user();
            String content = req.require("content", "评论内容不能为空");
            String type = req.require("commentType", "评论类型不能为空");
            String resId = req.require("resId", "评论对象不能为空");
            boolean known = "4".equals(type) ? comment.get(resId) != null
                    : "0".equals(type) ? chapter.get(resId) != null : course.get(resId) != null;
            if (!known) throw new ApiError("评论对象不存在");
            comment.add(map("resId", resId, "commentType", type, "content", content, "commentStar", req.param("score", "5"),
                    "userId", user.get("userId"), "userName", user.get("userName"), "nickname", user.get("userRealName"),
                    "userPic", user.get("userPortrait"), "createTime", StandInServer.now()));
            return "";
        });

        // praise: type "1" like, "2" dislike; one vote per user and comment
        s.on("service/homeworks/markPraise.htm", req -> {
            String userId = req.userId();
            String id = req.require("homeworkId", "评论不存在");
            if (comment.get(id) == null) throw new ApiError("评论不存在");
            if (praise.count(x -> id.equals(str(x.get("homeworkId"))) && userId.equals(str(x.get("userId")))) > 0) {
                throw new ApiError("您已经评价过了");
            }
            praise.add(map("homeworkId", id, "userId", userId, "praiseType", req.param("praiseType", ""), "type", req.param("type", "1")));
            return "";
        });

        s.on("service/course/getCouponList.htm", req -> {
            Map<String, Object> user = req.userOrNull();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : coupon.all()) {
                Map<String, Object> m = new LinkedHashMap<>(c);
                m.put("isGet", user != null && ("," + str(c.get("owners")) + ",").contains("," + str(user.get("userId")) + ",") ? 1 : 0);
                m.remove("owners");
                out.add(m);
            }
            return out;
        });

        s.on("service/course/scrambleCoupon.htm", req -> {
            String userId = req.userId();
            Map<String, Object> c = coupon.get(req.require("couponId", "优惠券不存在"));
            if (c == null) throw new ApiError("优惠券不存在");
            String owners = str(c.get("owners"));
            if (("," + owners + ",").contains("," + userId + ",")) throw new ApiError("您已领取过该优惠券");
            coupon.update(str(c.get("id")), map("owners", owners.isEmpty() ? userId : owners + "," + userId));
            return "";
        });

        // orders: fees in cents; a coupon (couponPrice in yuan) is taken off the fee
        s.on("service/order/createOrder.htm", req -> {
            String userId = req.userId();
            String detailJson = req.require("detailJson", "订单信息不能为空");
            List<Map<String, Object>> details = StandInServer.GSON.fromJson(detailJson, new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (details == null || details.isEmpty()) throw new ApiError("订单信息不能为空");
            Map<String, Object> c = course.get(str(details.get(0).get("courseId")));
            if (c == null) throw new ApiError("课程不存在");
            long fee = Math.round(price(c) * 100);
            String couponId = req.param("couponId", "");
            fee = Math.max(0, fee - couponCents(coupon, couponId, userId));
            String orderNo = "KC" + System.currentTimeMillis() + (order.size() + 1);
            Map<String, Object> o = order.add(map("orderNo", orderNo, "userId", userId, "courseId", c.get("id"),
                    "courseName", c.get("courseName"), "couponId", couponId, "orderFee", String.valueOf(fee),
                    "detailJson", detailJson, "payStatus", "0", "createTime", StandInServer.now()));
            return map("orderNo", o.get("orderNo"), "orderFee", o.get("orderFee"));
        });

        s.on("service/order/getPaytype.htm", req -> {
            req.user();
            List<Map<String, Object>> out = new ArrayList<>();
            out.add(map("name", "支付宝", "icon", "", "channel", "ALI_APP"));
            return out;
        });

        s.on("service/order/getPayfee.htm", req -> {
            String userId = req.userId();
            Map<String, Object> o = orderOf(order, req.param("orderNo"), userId);
            long fee = (long) num(o.get("orderFee"));
            return String.valueOf(Math.max(0, fee - couponCents(coupon, req.param("couponId", ""), userId)));
        });

        // answers the order info string the billing SDK takes; the order stays unpaid until the
        // billing side confirms it (which the stand-in never does)
        s.on("service/order/pay.htm", req -> {
            String userId = req.userId();
            Map<String, Object> o = orderOf(order, req.param("orderNo"), userId);
            if ("1".equals(str(o.get("payStatus")))) throw new ApiError("订单已支付");
            if ("2".equals(str(o.get("payStatus")))) throw new ApiError("订单已取消");
            String couponId = req.param("couponId", "");
            long fee = (long) num(o.get("orderFee"));
            if (!couponId.isEmpty()) {
                fee = Math.max(0, fee - couponCents(coupon, couponId, userId));
            }
            order.update(str(o.get("id")), map("payFee", String.valueOf(fee), "payCouponId", couponId,
                    "channel", req.param("channel", "")));
            return "out_trade_no=" + o.get("orderNo") + "&total_amount=" + String.format("%.2f", fee / 100d)
                    + "&subject=" + o.get("courseName");
        });

        s.on("service/order/closeOrder.htm", req -> {
            Map<String, Object> o = orderOf(order, req.param("orderNo"), req.userId());
            order.update(str(o.get("id")), map("payStatus", "2"));
            return "";
        });

        s.on("pay/getProductPayInfo.htm", req -> {
            Map<String, Object> p = s.table("payProduct").get(req.require("id", "商品不存在"));
            if (p == null) throw new ApiError("商品不存在");
            return p;
        });
    }

    interface Endpoint0 {
        Object list(Req req, String resId, String type);
    }

    /** The price the course sells at (yuan): the discount price when discounted. */
    private static double price(Map<String, Object> c) {
        return num("1".equals(str(c.get("isDiscount"))) ? c.get("discountPrice") : c.get("coursePrice"));
    }

    /** isPay as the app reads it: "0" a free course or one this user bought (a paid order), else "1". */
    private static String isPay(Table order, Map<String, Object> c, Map<String, Object> user) {
        return price(c) == 0 || user != null && paid(order, str(c.get("id")), str(user.get("userId"))) ? "0" : "1";
    }

    private static boolean paid(Table order, String courseId, String userId) {
        return order.count(o -> courseId.equals(str(o.get("courseId"))) && userId.equals(str(o.get("userId")))
                && "1".equals(str(o.get("payStatus")))) > 0;
    }

    private static Map<String, Object> orderOf(Table order, String orderNo, String userId) {
        Map<String, Object> o = order.findBy("orderNo", orderNo);
        if (o == null || !userId.equals(str(o.get("userId")))) throw new ApiError("订单不存在");
        return o;
    }

    /** The coupon's value in cents, when the user holds it; 0 for none; ApiError when not held. */
    private static long couponCents(Table coupon, String couponId, String userId) {
        if (couponId == null || couponId.isEmpty()) return 0;
        Map<String, Object> c = coupon.get(couponId);
        if (c == null || !("," + str(c.get("owners")) + ",").contains("," + userId + ",")) {
            throw new ApiError("优惠券不可用");
        }
        return Math.round(num(c.get("couponPrice")) * 100);
    }

    private static Map<String, Object> teacherOf(Table teacher, String id) {
        Map<String, Object> t = teacher.get(id);
        if (t == null) return null;
        Map<String, Object> m = new LinkedHashMap<>(t);
        m.put("isFollow", 0);
        return m;
    }

    private static int joinCount(Table join, Map<String, Object> c) {
        String id = str(c.get("id"));
        return join.count(j -> id.equals(str(j.get("courseId"))));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
