/*
 * Plain holder for one friends-list entry, filled once through the constructor. Only friendstatus
 * can change afterwards, through its setter. All fields are boxed or String, so any of them may be
 * null.
 */
package com.albenex.livechatwithgirl.Modal;

/**
 * One row of the friends list: the other user's profile with the friendship's status (0 pending,
 * 1 friends) and the sender and receiver of the request.
 */
public class FriendModal {

    private Integer profileid;
    private String deviceid;
    private String gender;
    private String dob;
    private String location;
    private String age;
    private String mobile;
    private String facebookid;
    private String email;
    private String nickname;
    private String name;
    private String profilepic;
    private String usertype;
    private String about;
    private String referencecode;
    private Integer status;
    private String vipstatus;
    private Integer friendstatus;
    private Integer totalStar;
    private Integer sprofileid;
    private Integer rprofileid;

    /**
     * The 21 arguments are positional and many share a type, so swapping two String or Integer
     * arguments still compiles and silently stores a value in the wrong field. Keep the order
     * exactly as the fields are declared.
     */
    public FriendModal(Integer profileid, String deviceid, String gender, String dob, String location, String age, String mobile, String facebookid, String email, String nickname, String name, String profilepic, String usertype, String about, String referencecode, Integer status, String vipstatus, Integer friendstatus, Integer totalStar, Integer sprofileid, Integer rprofileid) {
        this.profileid = profileid;
        this.deviceid = deviceid;
        this.gender = gender;
        this.dob = dob;
        this.location = location;
        this.age = age;
        this.mobile = mobile;
        this.facebookid = facebookid;
        this.email = email;
        this.nickname = nickname;
        this.name = name;
        this.profilepic = profilepic;
        this.usertype = usertype;
        this.about = about;
        this.referencecode = referencecode;
        this.status = status;
        this.vipstatus = vipstatus;
        this.friendstatus = friendstatus;
        this.totalStar = totalStar;
        this.sprofileid = sprofileid;
        this.rprofileid = rprofileid;
    }

    public Integer getProfileid() {
        return profileid;
    }

    public String getLocation() {
        return location;
    }

    public String getAge() {
        return age;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getProfilepic() {
        return profilepic;
    }

    /**
     * Boxed, so a null status throws NullPointerException if a caller unboxes it, for example with
     * == 1.
     */
    public Integer getFriendstatus() {
        return friendstatus;
    }

    /**
     * Comparing this with the own profile id tells whether the current user sent the request;
     * rprofileid likewise tells whether they received it.
     */
    public Integer getSprofileid() {
        return sprofileid;
    }

    public Integer getRprofileid() {
        return rprofileid;
    }

    /**
     * Lets the row reflect a changed state, such as a request being accepted, without rebuilding
     * the object.
     */
    public void setFriendstatus(Integer friendstatus) {
        this.friendstatus = friendstatus;
    }
}
