// Stand-in for the app's backend, which can't be had: the stand-in server's account requests.
package com.valleza.cardbabyclient.server;

import static com.valleza.cardbabyclient.server.LiveApi.fail;
import static com.valleza.cardbabyclient.server.LiveApi.failed;
import static com.valleza.cardbabyclient.server.LiveApi.obj;

import java.util.List;
import java.util.Map;

/**
 * Log in, SMS codes, register, passwords and profile, on the "users" table. The app makes each SMS
 * code itself; the server keeps the last one per phone in "smsCodes" and sends nothing out.
 */
final class Accounts {

    private Accounts() {
    }

    /** The user as the app reads it, in C1. */
    private static Object user(Map<String, Object> user) {
        return obj("code", 1, "msg", obj("data", Data.without(user, "PassWord")));
    }

    /** 34: log in by phone and password. C1. */
    static Object login(Map<String, String> p, Data d) {
        Map<String, Object> user = d.find("users", "Mobile", p.get("Account"));
        if (user == null || !Data.text(user.get("PassWord")).equals(p.get("PassWord"))) {
            return fail("账号或密码错误");
        }
        return user(user);
    }

    /** 32: the user registered with this phone. C1; code 0 when there is none. */
    static Object byPhone(Map<String, String> p, Data d) {
        Map<String, Object> user = d.find("users", "Mobile", p.get("Mobile"));
        return user == null ? fail("该手机号未注册") : user(user);
    }

    /** 258: records the code the app made for the phone (the last one counts). S. */
    static Object smsCode(Map<String, String> p, Data d) {
        String phone = p.get("mobile");
        if (phone == null || !phone.matches("1\\d{10}") || p.get("mobilecode") == null) {
            return obj("status", 0, "result", "手机号码不正确");
        }
        List<Map<String, Object>> codes = d.list("smsCodes");
        codes.remove(d.find("smsCodes", "Mobile", phone));
        codes.add(obj("Mobile", phone, "Type", p.get("type"), "Code", p.get("mobilecode")));
        return obj("status", 1, "result", "验证码发送成功");
    }

    /** 33: a new user with this phone and password. C1. */
    static Object register(Map<String, String> p, Data d) {
        String phone = p.get("Mobile");
        if (d.find("users", "Mobile", phone) != null) {
            return fail("该手机号已经注册");
        }
        Map<String, Object> user = obj("ID", d.nextId("users", "ID"), "UserName", phone, "Mobile", phone,
                "PassWord", p.get("PassWord"), "Status", 1, "HeadImages", "",
                "RegDateTime", System.currentTimeMillis());
        d.list("users").add(user);
        return user(user);
    }

    /** 39: a forgotten password replaced, by phone. CM. */
    static Object resetPassword(Map<String, String> p, Data d) {
        Map<String, Object> user = d.find("users", "Mobile", p.get("Mobile"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        user.put("PassWord", p.get("NewPassWord"));
        return obj("code", 1, "msg", "密码重置成功");
    }

    /** 35: the password changed after the old one is checked. CM. */
    static Object changePassword(Map<String, String> p, Data d) {
        Map<String, Object> user = d.find("users", "ID", p.get("ID"));
        if (user == null || !Data.text(user.get("PassWord")).equals(p.get("OldPassWord"))) {
            return fail("原密码错误");
        }
        user.put("PassWord", p.get("NewPassWord"));
        return obj("code", 1, "msg", "密码修改成功");
    }

    /** 40: the nickname. CM. */
    static Object nickname(Map<String, String> p, Data d) {
        Map<String, Object> user = d.find("users", "ID", p.get("ID"));
        if (user == null) {
            return fail("用户不存在");
        }
        user.put("UserName", p.get("UserName"));
        return obj("code", 1, "msg", "昵称修改成功");
    }

    /** 276: the avatar; "upload" is the image path the server stored the uploaded file under. BR. */
    static Object avatar(Map<String, String> p, Data d) {
        Map<String, Object> user = d.find("users", "ID", p.get("ID"));
        if (user == null || p.get("upload") == null) {
            return failed(user == null ? "用户不存在" : "请选择图片");
        }
        user.put("HeadImages", p.get("upload"));
        return obj("result", "success", "msg", "头像上传成功", "url", p.get("upload"));
    }
}
