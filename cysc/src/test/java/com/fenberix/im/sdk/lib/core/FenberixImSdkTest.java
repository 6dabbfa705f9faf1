/*
 * Checks each FenberixImSdk request by the last command and packet YvImSdk records, after setUp
 * initialises the shared instance and before tearDown releases it. assertSent joins the two with a
 * space and trims, so a request without fields compares as the command alone. There is one test
 * for the lifecycle and one for each area of requests.
 */
package com.fenberix.im.sdk.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenberix.sdk.YvImSdk;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each request sends its command with its fields (as "command tag=value,...") once the SDK is
 * initialised.
 */
@RunWith(RobolectricTestRunner.class)
public class FenberixImSdkTest {
    /**
     * The shared instance from getInstance; setUp initialises it again for every test.
     */
    private FenberixImSdk sdk;

    @Before
    public void setUp() {
        sdk = FenberixImSdk.getInstance();
        sdk.init(RuntimeEnvironment.getApplication(), "1000001", false);
    }

    @After
    public void tearDown() {
        // Release is skipped when the static instance is already null, as it is after the
        // lifecycle test.
        if (FenberixImSdk.myFenbeRixImsdk != null) {
            sdk.release();
        }
    }

    /**
     * The returned flag is checked first, so a request that reports failure fails before its
     * packet is compared.
     */
    private static void assertSent(String expected, boolean sent) {
        assertTrue(sent);
        assertEquals(expected, (YvImSdk.lastCmd + " " + YvImSdk.lastPacket).trim());
    }

    @Test
    public void requestsFailBeforeInitAndThrowAfterRelease() {
        // After release, getInstance gives an instance that was never initialised, and its
        // requests return false.
        sdk.release();
        FenberixImSdk fresh = FenberixImSdk.getInstance();
        assertFalse(fresh.getSDKInfo());
        // Releasing that instance as well makes the next request throw NullPointerException
        // instead of returning false.
        fresh.release();
        try {
            fresh.getSDKInfo();
            throw new AssertionError("a request after release throws");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void accountRequests() {
        assertSent("69652 1=1,2=tok", sdk.getThirdBindInfo(1, "tok"));
        assertSent("69636", sdk.logout());
        assertSent("73760 1=9", sdk.getUserInfo(9L));
        // Fields follow the parameter order, and the byte argument 1 is sent as 6=1.
        assertSent("69657 1=sig,2=138,3=p.png,4=hero,5=addr,6=1", sdk.setUserInfo("sig", "138", "p.png", "hero", "addr", (byte) 1));
        assertSent("69655", sdk.getSDKInfo());
    }

    @Test
    public void friendsRequests() {
        assertSent("73728 1=9,2=hi", sdk.addFriend(9L, "hi"));
        // The three confirm variants differ only in field 2: 2 for agree and add, 1 for agree
        // without adding, 0 for reject.
        assertSent("73731 1=9,2=2,3=ok", sdk.addFriendConfirmAgreed(9L, "ok"));
        assertSent("73731 1=9,2=1,3=ok", sdk.addFriendConfirmAgreedWithoutAdd(9L, "ok"));
        assertSent("73731 1=9,2=0,3=no", sdk.addFriendConfirmReject(9L, "no"));
        assertSent("73733 1=9,2=1", sdk.deleteFriend(9L));
        assertSent("73752 1=he,2=1,3=20", sdk.seachFriends("he", 1, 20));
        assertSent("73736 1=1,2=20", sdk.getRecommendFriends(1, 20));
        assertSent("73750 1=9,2=hero,3=mate", sdk.setFriendInfo("9", "hero", "mate"));
        assertSent("73768 1={}", sdk.queryFriendList("{}"));
        // An empty filter sends no field 1, while "{}" is sent as given.
        assertSent("73768", sdk.queryFriendList(""));
        assertSent("73780 1=9", sdk.queryFriendIsOnline(9L));
    }

    @Test
    public void blacklistAndContactsRequests() {
        // Adding and removing share command 73744 and differ in field 3: 3 adds and 4 removes.
        assertSent("73744 1=8,2=9,3=3", sdk.addBlacklist(8L, 9L));
        assertSent("73744 1=8,2=9,3=4", sdk.delBlacklist(8L, 9L));
        assertSent("73776", sdk.queryBlackList());
        assertSent("73778", sdk.queryNearContactList());
        assertSent("73766 1=9", sdk.removeContactsRecnent(9L));
    }

    @Test
    public void chatRequests() {
        assertSent("81920 1=9,2=hi,3=u,4=v", sdk.sendChatTextMessage(9L, "hi", "u", "v"));
        assertSent("81921 1=9,2=p.png,3=u,4=v", sdk.sendChatPicMessage(9L, "p.png", "u", "v"));
        assertSent("81922 1=9,2=f.amr,3=3,4=hi,5=u,6=v", sdk.sendChatVoiceMessage(9L, "f.amr", 3, "hi", "u", "v"));
        assertSent("81938 1=9,2=m1", sdk.sendChatCancel(9L, "m1"));
    }

    @Test
    public void channelRequests() {
        // A list goes out as a repeated tag, so both topics are sent as field 2.
        assertSent("90119 1=c1,2=t1,2=t2", sdk.ImLoginChannel("c1", Arrays.asList("t1", "t2")));
        assertSent("90121", sdk.ImLogoutChannel());
        assertSent("90112", sdk.ImChannelGetInfo());
        assertSent("90132", sdk.ImChannelGetParamReq());
        assertSent("90134 1=5", sdk.ImChannelSetSendtimeReq(5L));
        // The arguments are reordered in the packet: the third argument "bg" becomes field 2 and
        // the text "hi" becomes field 3.
        assertSent("90114 1=c1,2=bg,3=hi", sdk.sendChannelTxtMessage("c1", "hi", "bg"));
        assertSent("90115 1=f1,2=3,3=hi,4=bg,5=bg1", sdk.sendChannelVoiceMessage("f1", 3, "hi", "bg", "bg1"));
        assertSent("90117 1=7,2=10,3=t1", sdk.getChannelHistoryMsg(7L, 10, "t1"));
        // Field 1 is 1 to add a wildcard and 0 to remove it.
        assertSent("90129 1=1,2=2,3=g1", sdk.addChannelWildCard(2, "g1"));
        assertSent("90129 1=0,2=2,3=g1", sdk.removeChannelWildCard(2, "g1"));
    }

    @Test
    public void groupsRequests() {
        assertSent("77826 1=1,2=g,3=intro", sdk.createGroup(1, "g", "intro"));
        assertSent("77828 1=5", sdk.searchGroupById(5L));
        assertSent("77830 1=5,2=pls", sdk.joinGroup(5L, "pls"));
        assertSent("77832 1=5,2=9,3=1", sdk.agreeJoinGroup(5L, 9L));
        // Agree sends field 3 as 1; reject sends 0 and adds the reason as field 4.
        assertSent("77832 1=5,2=9,3=0,4=no", sdk.rejectJoinGroup(5L, 9L, "no"));
        assertSent("77840 1=5", sdk.quitGroupRequest(5L));
        // Tag 7 is skipped, so the seventh argument goes out as field 8.
        assertSent("77843 1=5,2=g,3=i,4=a,5=1,6=50,8=h", sdk.modifyGroup(5L, "g", "i", "a", 1, 50, "h"));
        // These single-field variants send only the group and the changed tag: 4 for the
        // announcement and 8 for the head.
        assertSent("77843 1=5,4=a", sdk.modifyGroupAnnounce(5L, "a"));
        assertSent("77843 1=5,8=h", sdk.modifyGroupHead(5L, "h"));
        assertSent("77845 1=5,2=9", sdk.ShiftGroupOwner(5L, 9L));
        assertSent("77848 1=5,2=9", sdk.kickGroupUser(5L, 9L));
        assertSent("77857 1=5,2=9,3=come", sdk.inviteJoinGroup(5L, 9L, "come"));
        // Group 5 is sent first and inviter 8 as field 4; field 2 is 1 here and 0 in rejectInvite
        // below.
        assertSent("77859 1=5,2=1,3=1,4=8,5=ok", sdk.acceptInvite(8L, 5L, "ok", "1"));
        assertSent("77859 1=5,2=0,3=no", sdk.rejectInvite(5L, "no"));
        assertSent("77861 1=5,2=9,3=2", sdk.setGroupUserRole(5L, 9L, 2));
        assertSent("77872 1=5,2=9,3=al", sdk.setGroupUserAlias(5L, 9L, "al"));
        assertSent("81926 1=5,2=hi,3=u,4=v", sdk.sendGroupTextMessage(5L, "hi", "u", "v"));
        assertSent("81927 1=5,2=p.png,3=u,4=v", sdk.sendGroupImageMessage(5L, "p.png", "u", "v"));
        assertSent("81928 1=5,2=f.amr,3=3,4=hi,5=u,6=v", sdk.sendGroupVoiceMessage(5L, "f.amr", 3, "hi", "u", "v"));
        assertSent("77864 1=5", sdk.dissolveGroup(5L));
    }

    @Test
    public void troopsRequests() {
        assertSent("94209 1=t,2=1,3=n1", sdk.troopCreateReq("t", 1, "n1"));
        assertSent("94211 1=6,2=t,3=pw", sdk.troopLoginReq(6L, "t", "pw"));
        assertSent("94213 1=6", sdk.troopLogoutReq(6L));
        assertSent("94224 1=hi,2=bg", sdk.sendTroopsText("hi", "bg"));
        assertSent("94225 1=f1,2=3,3=bg", sdk.sendTroopsVoice("f1", 3, "bg"));
        assertSent("94226 1=p.png,2=bg", sdk.sendTroopsImage("p.png", "bg"));
        assertSent("94229 1=9", sdk.shiftTroopCaptain(9L));
        // Gag sends 1 in field 2 and cancelling sends 0.
        assertSent("94232 1=9,2=1", sdk.troopsGagReq(9L));
        assertSent("94232 1=9,2=0", sdk.troopsCancelGagReq(9L));
        assertSent("94241", sdk.troopsRobWheatReq());
        assertSent("94243", sdk.troopsOffWheatReq());
        // Control uses 1 to take and 0 to release, while enable and disable below use the reverse:
        // 0 to enable and 1 to disable.
        assertSent("94246 1=1", sdk.troopsControlWheatReq());
        assertSent("94246 1=0", sdk.troopsOffControlWheatReq());
        assertSent("94248 1=0", sdk.troopsEnableWheatReq());
        assertSent("94248 1=1", sdk.troopsDisableWheatReq());
        assertSent("94256 1=30", sdk.troopsAddWheatTime(30L));
        assertSent("94258 1=9", sdk.troopsDelWheat(9L));
        assertSent("94260", sdk.troopsClearWheat());
        assertSent("94262 1=9", sdk.troopsTopWheatReq(9L));
        assertSent("94264", sdk.troopsOpenAudio());
        assertSent("94273", sdk.troopsCloseAudio());
        assertSent("94274 1=9", sdk.troopsKickReq(9L));
        assertSent("94277 1=t,2=d,3=1,4=2,5=1", sdk.troopsSetParam("t", "d", 1, 2, 1));
        assertSent("94280 1=1", sdk.troopsChangeMode(1));
    }

    @Test
    public void cloudMessagesRequests() {
        // Both history requests use 86019 and name their kind in field 1, "P2P" or "GROUP".
        assertSent("86019 1=P2P,2=9,3=8,4=20", sdk.getP2PMessage(9L, 8L, 20));
        assertSent("86019 1=GROUP,2=5,3=100,4=20", sdk.getGroupMessage(5L, 100L, 20));
        assertSent("86023 1=9,2=p2p", sdk.setCloudMsgRead(9L, "p2p"));
        assertSent("86024 1=p2p,2=9,3=100", sdk.ignoreCloudMsg("p2p", 9L, 100L));
    }
}
