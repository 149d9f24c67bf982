// Stand-in for the app's backend, which can't be had: the stand-in server's comments, replies, questions and answers.
package com.valleza.cardbabyclient.server;

import static com.valleza.cardbabyclient.server.Data.now;
import static com.valleza.cardbabyclient.server.Data.page;
import static com.valleza.cardbabyclient.server.LiveApi.failed;
import static com.valleza.cardbabyclient.server.LiveApi.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The comment and Q&A requests (keys 7, 24, 36-38, 264, 265, 273-275, 292, 293, 295, 296).
 * Comments link to a product by SID and TypeID (GPL0101 card, GPL0102 loan), questions by ToUser
 * (the product's ID, or the member asked) and ToUserType (IWD010304 card, IWD010305 loan). Lists
 * come newest first. The stand-in has no one to review writes, so they are published at once.
 */
final class Comments {

    private Comments() {
    }

    /** 7: a product's first comment, its good and bad totals and its questions. D. */
    static Object productCommentsQuestions(Map<String, String> p, Data d) {
        List<Object> comments = new ArrayList<>();
        int good = 0;
        for (Map<String, Object> c : comments(d, p.get("SID"), p.get("TypeID"), null)) {
            comments.add(comment(c, d));
            good += "1".equals(Data.text(c.get("CommentType"))) ? 1 : 0;
        }
        List<Object> questions = new ArrayList<>();
        for (Map<String, Object> q : questions(d, "ToUser", p.get("SID"), p.get("toUserType"))) {
            questions.add(obj("Qid", q.get("ID"), "Title", q.get("Title"), "CreateTime", q.get("CreateTime"),
                    "AnswerCount", answers(d, q).size(), "FromUserName", d.field("users", q.get("FromUser"), "UserName")));
        }
        List<Object> counts = new ArrayList<>();
        counts.add(obj("positiveCommentCount", good, "negativeCommentCount", comments.size() - good));
        return obj("data", obj("commentList", comments, "commentCount", counts, "questionList", questions));
    }

    /** 295: a product's good (1) or bad (2) comments, pages of pageSize from pageno 1. MD. */
    static Object allComments(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : page(comments(d, p.get("SID"), p.get("TypeID"), p.get("CommentType")),
                p.get("pageno"), 1, p.get("pageSize"))) {
            out.add(comment(c, d));
        }
        return obj("msg", obj("data", out));
    }

    /** 264: a comment's replies, pages from pageno 1. MD [CommentDetailReply]. */
    static Object replies(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : page(newestFirst(d.filter("replies", "CommentID", p.get("CommentID"))),
                p.get("pageno"), 1, p.get("pageSize"))) {
            out.add(obj("AddDateTime", r.get("AddDateTime"), "Content", r.get("Content"),
                    "HeadImages", d.field("users", r.get("MemberID"), "HeadImages"), "UserName", r.get("UserName")));
        }
        return obj("msg", obj("data", out));
    }

    /** 274: a member's reply to a comment. BR. */
    static Object reply(Map<String, String> p, Data d) {
        Map<String, Object> comment = d.find("comments", "ID", p.get("CommentID"));
        if (comment == null) {
            return failed("点评不存在");
        }
        if (d.find("users", "ID", p.get("MemberID")) == null) {
            return failed("请先登录");
        }
        if (empty(p.get("Content"))) {
            return failed("请输入回复内容");
        }
        d.list("replies").add(obj("ID", d.nextId("replies", "ID"), "CommentID", comment.get("ID"),
                "MemberID", p.get("MemberID"), "UserName", p.get("UserName"), "Content", p.get("Content"),
                "AddDateTime", now()));
        return obj("result", "success", "msg", "回复成功");
    }

    /** 275: a like for a comment. BR. */
    static Object like(Map<String, String> p, Data d) {
        Map<String, Object> comment = d.find("comments", "ID", p.get("ID"));
        if (comment == null) {
            return failed("点评不存在");
        }
        comment.put("Top", Long.parseLong(Data.text(comment.get("Top"))) + 1);
        return obj("result", "success", "msg", "点赞成功");
    }

    /** 296: a product's published questions, pages from pageno 1. MD [SearchQuizAnswer]. */
    static Object productQuestions(Map<String, String> p, Data d) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : page(questions(d, "ToUser", p.get("ToUser"), p.get("ToUserType")),
                p.get("pageno"), 1, p.get("pageSize"))) {
            List<Map<String, Object>> answers = answers(d, q);
            Map<String, Object> best = best(d, q);
            Map<String, Object> shown = best != null ? best : answers.isEmpty() ? null : answers.get(0);
            Map<String, Object> row = obj("Qid", Data.text(q.get("ID")), "Title", q.get("Title"),
                    "CreateTime", q.get("CreateTime"), "ViewCount", Data.text(q.get("ViewCount")),
                    "Count", answers.size(), "IsAccepted", best != null ? 1 : 0, "Content", "");
            if (shown != null) {
                row.putAll(obj("Content", shown.get("Content"), "AnswerName", d.field("users", shown.get("AnswerUser"), "UserName"),
                        "AnswerImage", d.field("users", shown.get("AnswerUser"), "HeadImages"), "AnswerTime", shown.get("DateTime")));
            }
            out.add(row);
        }
        return obj("msg", obj("data", out));
    }

    /** 265: a question with its asker and best answer. D QuizAnswerDetail. */
    static Object question(Map<String, String> p, Data d) {
        Map<String, Object> q = d.find("questions", "ID", p.get("questionID"));
        if (q == null) {
            return LiveApi.fail("问题不存在");
        }
        Map<String, Object> out = obj("quizTitle", q.get("Title"), "quizSupple", q.get("Content"),
                "quizUserName", d.field("users", q.get("FromUser"), "UserName"),
                "quizHeadUrl", d.field("users", q.get("FromUser"), "HeadImages"), "quizDateTime", q.get("CreateTime"),
                "answerNum", answers(d, q).size(), "browseTimes", q.get("ViewCount"), "FromUser", q.get("FromUser"));
        Map<String, Object> best = best(d, q);
        if (best != null) {
            out.putAll(obj("answerContent", best.get("Content"), "answerDateTime", best.get("DateTime"),
                    "answerUserName", d.field("users", best.get("AnswerUser"), "UserName"),
                    "answerHeadUrl", d.field("users", best.get("AnswerUser"), "HeadImages")));
        }
        return obj("data", out);
    }

    /** 24: a question's published answers but the best one, pages from pageIndex 1. D [QuizAnswerOther]. */
    static Object otherAnswers(Map<String, String> p, Data d) {
        Map<String, Object> q = d.find("questions", "ID", p.get("questionID"));
        List<Map<String, Object>> others = new ArrayList<>();
        if (q != null) {
            for (Map<String, Object> a : answers(d, q)) {
                if (!Data.text(a.get("ID")).equals(Data.text(q.get("BestAnswerID")))) {
                    others.add(a);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : page(others, p.get("pageIndex"), 1, p.get("pageSize"))) {
            out.add(obj("ID", Data.text(a.get("ID")), "content", a.get("Content"), "dateTime", a.get("DateTime"),
                    "userName", d.field("users", a.get("AnswerUser"), "UserName"),
                    "headUrl", d.field("users", a.get("AnswerUser"), "HeadImages")));
        }
        return obj("data", out);
    }

    /** 292: a member's answer to a question. BR. */
    static Object answer(Map<String, String> p, Data d) {
        Map<String, Object> q = d.find("questions", "ID", p.get("questionID"));
        if (q == null) {
            return failed("问题不存在");
        }
        if (d.find("users", "ID", p.get("AnswerUser")) == null) {
            return failed("请先登录");
        }
        if (empty(p.get("Content"))) {
            return failed("请输入回答内容");
        }
        d.list("answers").add(obj("ID", d.nextId("answers", "ID"), "QuestionID", q.get("ID"), "AnswerUser", p.get("AnswerUser"),
                "Content", p.get("Content"), "DateTime", now(), "IsPass", 1));
        return obj("result", "success", "msg", "回答成功");
    }

    /** 293: the asker makes one of the question's answers its best. BR. */
    static Object setBest(Map<String, String> p, Data d) {
        Map<String, Object> q = d.find("questions", "ID", p.get("questionID"));
        Map<String, Object> a = d.find("answers", "ID", p.get("answerID"));
        if (q == null || a == null || !Data.text(q.get("ID")).equals(Data.text(a.get("QuestionID")))) {
            return failed("回答不存在");
        }
        if (best(d, q) != null) {
            return failed("该问题已有最佳答案");
        }
        q.put("BestAnswerID", a.get("ID"));
        return obj("result", "success", "msg", "已设为最佳答案");
    }

    /** 273: a member's question. BR. */
    static Object ask(Map<String, String> p, Data d) {
        if (d.find("users", "ID", p.get("fromUser")) == null) {
            return failed("请先登录");
        }
        if (empty(p.get("title"))) {
            return failed("请输入问题标题");
        }
        d.list("questions").add(obj("ID", d.nextId("questions", "ID"), "ToUser", "", "ToUserType", p.get("toType"),
                "FromUser", p.get("fromUser"), "Title", p.get("title"), "Content", p.get("content"),
                "CreateTime", now(), "ViewCount", 0, "IsPass", 1));
        return obj("result", "success", "msg", "提问成功");
    }

    /** 36 (FromUser), 38 (ToUser): a member's questions, pages from currentPage 0. {"code":1,"data":[Qusetion]}. */
    static Object memberQuestions(Map<String, String> p, Data d, String field) {
        String member = p.get(field);
        if (d.find("users", "ID", member) == null) {
            return LiveApi.fail("用户不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : page(newestFirst(d.filter("questions", field, member)),
                p.get("currentPage"), 0, p.get("showCount"))) {
            Map<String, Object> mine = null;
            for (Map<String, Object> a : d.filter("answers", "QuestionID", Data.text(q.get("ID")))) {
                mine = member.equals(Data.text(a.get("AnswerUser"))) ? a : mine;
            }
            out.add(questionRow(q, d, "ToUser".equals(field) ? mine : null));
        }
        return obj("code", 1, "data", out);
    }

    /** 37: a member's answers with their questions, pages from currentPage 0. {"code":1,"data":[Qusetion]}. */
    static Object memberAnswers(Map<String, String> p, Data d) {
        if (d.find("users", "ID", p.get("AnswerUser")) == null) {
            return LiveApi.fail("用户不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : page(newestFirst(d.filter("answers", "AnswerUser", p.get("AnswerUser"))),
                p.get("currentPage"), 0, p.get("showCount"))) {
            out.add(questionRow(d.find("questions", "ID", Data.text(a.get("QuestionID"))), d, a));
        }
        return obj("code", 1, "data", out);
    }

    /** A Qusetion row: the question, with the answer given (its text and review state) if any. */
    private static Map<String, Object> questionRow(Map<String, Object> q, Data d, Map<String, Object> answer) {
        Map<String, Object> best = best(d, q);
        return obj("Qid", q.get("ID"), "Aid", answer == null ? 0 : answer.get("ID"), "Title", q.get("Title"),
                "Content", answer == null ? "" : answer.get("Content"), "ViewCount", q.get("ViewCount"),
                "AnswerCount", answers(d, q).size(), "CreateTime", q.get("CreateTime"),
                "UserName", d.field("users", q.get("FromUser"), "UserName"), "CityName", d.field("users", q.get("FromUser"), "City"),
                "IsAccepted", best != null && answer != null && best.get("ID").equals(answer.get("ID")) ? 1 : 0,
                "IsPass", (answer == null ? q : answer).get("IsPass"));
    }

    /** A DetailComment from a comments row. */
    private static Map<String, Object> comment(Map<String, Object> c, Data d) {
        return obj("id", c.get("ID"), "username", d.field("users", c.get("MemberID"), "UserName"),
                "headimages", d.field("users", c.get("MemberID"), "HeadImages"), "content", c.get("Content"),
                "adddatetime", c.get("AddDateTime"), "adddatetimeApp", c.get("AddDateTime"), "top", c.get("Top"),
                "tread", c.get("Tread"), "commentreplycount", d.filter("replies", "CommentID", Data.text(c.get("ID"))).size());
    }

    /** A product's comments, of one CommentType or (null) all, newest first. */
    private static List<Map<String, Object>> comments(Data d, String sid, String typeId, String commentType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(d.filter("comments", "SID", sid))) {
            if (Data.text(c.get("TypeID")).equals(typeId)
                    && (commentType == null || commentType.equals(Data.text(c.get("CommentType"))))) {
                out.add(c);
            }
        }
        return out;
    }

    /** Published questions whose field (ToUser) and ToUserType match, newest first. */
    private static List<Map<String, Object>> questions(Data d, String field, String value, String toUserType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : newestFirst(d.filter("questions", field, value))) {
            if ("1".equals(Data.text(q.get("IsPass"))) && Data.text(q.get("ToUserType")).equals(toUserType)) {
                out.add(q);
            }
        }
        return out;
    }

    /** A question's published answers, newest first. */
    private static List<Map<String, Object>> answers(Data d, Map<String, Object> q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : newestFirst(d.filter("answers", "QuestionID", Data.text(q.get("ID"))))) {
            if ("1".equals(Data.text(a.get("IsPass")))) {
                out.add(a);
            }
        }
        return out;
    }

    /** A question's best answer, or null. */
    private static Map<String, Object> best(Data d, Map<String, Object> q) {
        String id = Data.text(q.get("BestAnswerID"));
        return id == null ? null : d.find("answers", "ID", id);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
