/*
 * Builds the distributor registration request in two parts: account data (shop name, shop photo,
 * mobile, invite code uuid, password) and organization data (identity, licence, contact and
 * address). The screens fill the two nested objects through setters and attach them to one
 * RegisterBean, which is then serialized. All values are strings and the class checks none of
 * them, so format rules such as a phone length must be enforced before the setters are called.
 */
package com.dorrora.uhouse.model;

/**
 * 分销商注册申请（uhouse-server-user/v1/user/saveDistributorAccount），sent as the JSON body.
 * Fields never set by the registration screens are sent as null (Gson leaves them out).
 */
public class RegisterBean {
    /**
     * Null until an account object is attached; without it the request carries no account part.
     */
    private UserAccountEntity userAccount;
    /**
     * Likewise for the organization part, which is built and attached separately.
     */
    private OrgExtendDtoEntity orgExtendDto;

    public UserAccountEntity getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccountEntity userAccount) {
        this.userAccount = userAccount;
    }

    public OrgExtendDtoEntity getOrgExtendDto() {
        return orgExtendDto;
    }

    public void setOrgExtendDto(OrgExtendDtoEntity orgExtendDto) {
        this.orgExtendDto = orgExtendDto;
    }

    /**
     * 账号信息
     */
    public static class UserAccountEntity {
        /**
         * 店铺名称（键名按服务器接口拼写）
         */
        private String orgNname;
        /**
         * 店铺照片路径
         */
        private String picturepath;
        /**
         * 手机号
         */
        private String mobile;
        /**
         * 邀请码主键
         */
        private String inviteCodeUuid;
        /**
         * 登录密码
         */
        private String pwd;

        public String getOrgNname() {
            return orgNname;
        }

        /**
         * Gson takes the JSON key from the field name, not from this setter, so renaming the field
         * orgNname would change the key while renaming the accessors would not.
         */
        public void setOrgNname(String orgNname) {
            this.orgNname = orgNname;
        }

        public String getPicturepath() {
            return picturepath;
        }

        public void setPicturepath(String picturepath) {
            this.picturepath = picturepath;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * This is the account's number; contactsPhone in the organization part is a separate
         * value, and nothing copies one into the other.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getInviteCodeUuid() {
            return inviteCodeUuid;
        }

        public void setInviteCodeUuid(String inviteCodeUuid) {
            this.inviteCodeUuid = inviteCodeUuid;
        }

        public String getPwd() {
            return pwd;
        }

        /**
         * Stored and serialized exactly as passed; nothing in this class encodes or trims it.
         */
        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }

    /**
     * 机构扩展信息：实名、营业执照、联系人、地址
     */
    public static class OrgExtendDtoEntity {
        /**
         * 身份证姓名
         */
        private String idcardUserName;
        /**
         * 身份证号
         */
        private String idcard;
        /**
         * 身份证正面照片路径
         */
        private String idcardFrontPath;
        /**
         * 身份证反面照片路径
         */
        private String idcardBackPath;
        /**
         * 经营者姓名
         */
        private String operatorName;
        /**
         * 营业执照号（键名按服务器接口拼写）
         */
        private String businessLincenseNumber;
        /**
         * 营业执照照片路径（键名按服务器接口拼写）
         */
        private String businessLincenseParh;
        /**
         * 联系人
         */
        private String contacts;
        /**
         * 联系电话
         */
        private String contactsPhone;
        /**
         * 详细地址
         */
        private String detailedAddress;
        /**
         * 省份 id
         */
        private String province;
        /**
         * 城市 id
         */
        private String city;
        /**
         * 区县 id
         */
        private String county;

        public String getIdcardUserName() {
            return idcardUserName;
        }

        public void setIdcardUserName(String idcardUserName) {
            this.idcardUserName = idcardUserName;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getIdcardFrontPath() {
            return idcardFrontPath;
        }

        /**
         * Holds a path string, not image bytes; no image data is part of this request body.
         */
        public void setIdcardFrontPath(String idcardFrontPath) {
            this.idcardFrontPath = idcardFrontPath;
        }

        public String getIdcardBackPath() {
            return idcardBackPath;
        }

        public void setIdcardBackPath(String idcardBackPath) {
            this.idcardBackPath = idcardBackPath;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getBusinessLincenseNumber() {
            return businessLincenseNumber;
        }

        public void setBusinessLincenseNumber(String businessLincenseNumber) {
            this.businessLincenseNumber = businessLincenseNumber;
        }

        /**
         * As with orgNname, renaming the field alters the key sent, so these spellings must stay
         * in step with the server.
         */
        public String getBusinessLincenseParh() {
            return businessLincenseParh;
        }

        public void setBusinessLincenseParh(String businessLincenseParh) {
            this.businessLincenseParh = businessLincenseParh;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getContactsPhone() {
            return contactsPhone;
        }

        public void setContactsPhone(String contactsPhone) {
            this.contactsPhone = contactsPhone;
        }

        /**
         * A free-text address line; the region is given separately by province, city and county.
         */
        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public String getProvince() {
            return province;
        }

        /**
         * Province, city and county take region ids as strings; the class does not check that the
         * city belongs to the province or the county to the city.
         */
        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }
    }
}
