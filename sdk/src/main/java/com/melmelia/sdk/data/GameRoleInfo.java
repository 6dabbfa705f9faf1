/*
 * Collects the role's report fields into one insertion-ordered map, which
 * SuperCYRELIA.setGameRoleInfo hands to the channel as is. Each setter writes one fixed key.
 * Setting a key again replaces its value but keeps its first position, and a key never set is
 * absent rather than empty.
 */
package com.melmelia.sdk.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's role, kept as named fields in the order they are set, as the channel takes them.
 */
public class GameRoleInfo {
    /**
     * LinkedHashMap keeps keys in first-insertion order. For example, setVipLevel followed by
     * setServerID yields vipLevel before serverID. Null values are stored as given.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();

    /**
     * Returns the live map, not a copy, so changes made through it reach the next role report.
     */
    public Map<String, String> getFields() {
        return fields;
    }

    public void setServerID(String value) {
        fields.put("serverID", value);
    }

    public void setServerName(String value) {
        fields.put("serverName", value);
    }

    public void setGameRoleName(String value) {
        fields.put("gameRoleName", value);
    }

    public void setGameRoleID(String value) {
        fields.put("gameRoleID", value);
    }

    public void setGameUserLevel(String value) {
        fields.put("gameUserLevel", value);
    }

    public void setVipLevel(String value) {
        fields.put("vipLevel", value);
    }

    public void setGameBalance(String value) {
        fields.put("gameBalance", value);
    }

    public void setPartyName(String value) {
        fields.put("partyName", value);
    }

    public void setRoleCreateTime(String value) {
        fields.put("roleCreateTime", value);
    }

    public void setPartyId(String value) {
        fields.put("partyId", value);
    }

    public void setGameRoleGender(String value) {
        fields.put("gameRoleGender", value);
    }

    public void setGameRolePower(String value) {
        fields.put("gameRolePower", value);
    }

    public void setPartyRoleId(String value) {
        fields.put("partyRoleId", value);
    }

    public void setPartyRoleName(String value) {
        fields.put("partyRoleName", value);
    }

    public void setProfessionId(String value) {
        fields.put("professionId", value);
    }

    public void setProfession(String value) {
        fields.put("profession", value);
    }

    public void setFriendlist(String value) {
        fields.put("friendlist", value);
    }
}
