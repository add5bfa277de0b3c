/*
 * Describes one cached post as a row of the xUtils table microblog; the Sina and Tencent parsers
 * fill it, and the list query and the HTML builder read it back. Text fields start as empty
 * strings, so a field the JSON lacked stays empty rather than null. Only weibotime has no default
 * and stays null until a time is parsed.
 */
package com.eldero.android.product.components.interaction.blog.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//每条微博列表对象
@Table(name = "microblog")
public class BlogEntity extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Primary key column; the parsers never set it.
     */
    @Column(name = "tid", isId = true)
    private int tid;
    @Column(name = "weiboid")
    private String weiboid = "";//微博id
    /**
     * Stored as the text "true" or "false"; getWeiboContent compares against "false" exactly.
     */
    @Column(name = "istransform")
    private String istransform = "";//是否有转发内容
    @Column(name = "weibofrom")
    private String weibofrom = "";//微博来自哪个平台
    @Column(name = "weibopic")
    private String weibopic = "";//微博的小图片
    /**
     * For Tencent posts this holds every image URL joined by semicolons.
     */
    @Column(name = "weibobigpic")
    private String weibobigpic = "";//微博的原图
    /**
     * Holds the resource id the post was fetched for; the list query and the page-0 delete both
     * filter on this column.
     */
    @Column(name = "weiboresid")
    private String weiboresid = "";// 资源ID
    /**
     * Sina stores the outer status text here and the reposted text in weibotext; Tencent stores
     * origtext here and text in weibotext.
     */
    @Column(name = "weibosubtext")
    private String weibosubtext = "";//微博的转发内容
    /**
     * The field name differs from its column name weibocontext, so any query by column has to use
     * weibocontext.
     */
    @Column(name = "weibocontext")
    private String weibotext = "";//微博的内容
    /**
     * Tencent times are the feed timestamp multiplied by 1000, and Sina times come from
     * TimeConvertUtil.formatTime; the list query sorts on this column.
     */
    @Column(name = "weibotime")
    private Long weibotime;//微博的发博时间
    @Column(name = "username")
    private String username = "";//微博的昵称
    @Column(name = "headurl")
    private String headurl = "";//微博的头像

    public String getIstransform() {
        return istransform;
    }

    public void setIstransform(String istransform) {
        this.istransform = istransform;
    }

    public String getWeibotext() {
        return weibotext;
    }

    public void setWeibotext(String weibotext) {
        this.weibotext = weibotext;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getWeiboid() {
        return weiboid;
    }

    public void setWeiboid(String weiboid) {
        this.weiboid = weiboid;
    }

    public String getWeibofrom() {
        return weibofrom;
    }

    public void setWeibofrom(String weibofrom) {
        this.weibofrom = weibofrom;
    }

    public String getWeibopic() {
        return weibopic;
    }

    public void setWeibopic(String weibopic) {
        this.weibopic = weibopic;
    }

    public String getWeibobigpic() {
        return weibobigpic;
    }

    public void setWeibobigpic(String weibobigpic) {
        this.weibobigpic = weibobigpic;
    }

    public String getWeiboresid() {
        return weiboresid;
    }

    public void setWeiboresid(String weiboresid) {
        this.weiboresid = weiboresid;
    }

    public String getWeibosubtext() {
        return weibosubtext;
    }

    public void setWeibosubtext(String weibosubtext) {
        this.weibosubtext = weibosubtext;
    }

    public Long getWeibotime() {
        return weibotime;
    }

    public void setWeibotime(Long weibotime) {
        this.weibotime = weibotime;
    }


    /**
     * Static accessor for the serialization version constant; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getTid() {
        return tid;
    }

    @Override
    public String toString() {
        return "BlogEntity{" +
                "tid=" + tid +
                ", weiboid='" + weiboid + '\'' +
                ", istransform='" + istransform + '\'' +
                ", weibofrom='" + weibofrom + '\'' +
                ", weibopic='" + weibopic + '\'' +
                ", weibobigpic='" + weibobigpic + '\'' +
                ", weiboresid='" + weiboresid + '\'' +
                ", weibosubtext='" + weibosubtext + '\'' +
                ", weibotext='" + weibotext + '\'' +
                ", weibotime=" + weibotime +
                ", username='" + username + '\'' +
                ", headurl='" + headurl + '\'' +
                '}';
    }
}
