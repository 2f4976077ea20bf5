package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end (not the real service): the endpoints of the user screens
 * (user.*: the other version's user screens) that AccountApi, StartApi and BusyApi do not serve:
 * the system messages of the token's user with their read state (table "systemMsg": userId, title,
 * content, sendTime, readFlag "0"/"1"), and the company's bill auto-print setting (field
 * "autoPrint" of the company record, "0" yes / "1" no).
 */
public class UserApi {
    static void register(StandInServer s) {
        s.on("getMessageList.htm", req -> {
            String userId = req.userId();
            List<Map<String, Object>> mine = s.table("systemMsg").find(r -> userId.equals(Table.str(r.get("userId"))));
            List<Map<String, Object>> sorted = new ArrayList<>(mine);
            sorted.sort((a, b) -> String.valueOf(b.get("sendTime")).compareTo(String.valueOf(a.get("sendTime"))));
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = Math.min(sorted.size(), (page - 1) * size);
            int to = Math.min(sorted.size(), from + size);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("list", new ArrayList<>(sorted.subList(from, to)));
            r.put("totalResult", String.valueOf(sorted.size()));
            return r;
        });
        s.on("updateMsgReadStatus.htm", req -> {
            String userId = req.userId();
            Map<String, Object> m = s.table("systemMsg").get(req.require("id", "消息不存在"));
            if (m == null || !userId.equals(Table.str(m.get("userId")))) {
                throw new ApiError("消息不存在");
            }
            m.put("readFlag", "1");
            return null;
        });
        s.on("getCompanyAutoPrint.htm", req -> {
            Object v = AccountApi.company(s, req.user()).get("autoPrint");
            return v == null ? "1" : Table.str(v);
        });
        s.on("updateCompanyAutoPrint.htm", req -> {
            String v = req.require("autoPrint", "请选择是否自动打印");
            AccountApi.company(s, req.user()).put("autoPrint", v);
            return null;
        });
    }
}
