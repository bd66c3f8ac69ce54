/*
 * Holds the ids and flags of the current room session, mostly in LiveData holders so other code
 * can read the present value or observe changes. Setters log the new value and write it with
 * setValue. Getters read the held value. The observe and remove methods add or drop observers on
 * those same holders. reset puts the numeric ids back to -1, the strings to empty and the
 * broadcast flag to false.
 */
package tv.athena.live.base.mvvm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import tv.athena.live.utils.AthLiveLog;
import tv.athena.live.utils.MainThreadLiveData;

public class CommonViewModel {

    private static final String TAG = "CommonViewModel";

    private MutableLiveData<Long> sid = new MainThreadLiveData<>();

    private MutableLiveData<String> bzSid = new MainThreadLiveData<>();

    private MutableLiveData<String> mediaStreamId = new MainThreadLiveData<>();

    private MutableLiveData<String> secondaryMediaStreamId = new MainThreadLiveData<>();

    private MutableLiveData<Long> roomOwnerUid = new MainThreadLiveData<>();

    private MutableLiveData<Long> myUid = new MainThreadLiveData<>();

    /**
     * Plain field, not observable: no observe method exists for it, and reset sets it back to
     * null.
     */
    private String myNickName = null;

    /**
     * Plain flag kept outside LiveData, so its changes cannot be observed, and reset leaves it as
     * it is.
     */
    private Boolean hasRegistered = false;

    /**
     * Observable flag written by setHasRegister, which is a different flag from hasRegistered;
     * reset posts false into it.
     */
    private MutableLiveData<Boolean> hasRegisterBroadcastByStreamRoomId = new MainThreadLiveData<>();

    /**
     * Setters that return this can be chained, e.g.
     * setMyNickName("a").setMyUid(1).setRoomOwnerUid(2L).
     */
    public CommonViewModel setMyNickName(String nickname) {
        AthLiveLog.info(TAG, "setMyNickName " + nickname);
        myNickName = nickname;
        return this;
    }

    public CommonViewModel setMyUid(long uid) {
        AthLiveLog.info(TAG, "setMyUid " + uid);
        myUid.setValue(uid);
        return this;
    }

    /**
     * Takes a boxed Long, so a null uid is stored as is and later read back as 0 by
     * getRoomOwnerUid.
     */
    public CommonViewModel setRoomOwnerUid(Long uid) {
        AthLiveLog.info(TAG, "setRoomOwnerUid " + uid);
        roomOwnerUid.setValue(uid);
        return this;
    }

    @Deprecated
    public CommonViewModel setSid2(long sid) {
        AthLiveLog.info(TAG, "setSid(" + sid + ")");
        this.sid.setValue(sid);
        return this;
    }

    /**
     * Only a missing value is mapped to 0. Once reset's -1 has been delivered, this returns -1,
     * not 0.
     */
    public Long getMyUid() {
        return myUid.getValue() == null ? 0L : myUid.getValue();
    }

    /**
     * Returns a primitive long, so the null case has to be mapped before unboxing; 0 is returned
     * when no value is held.
     */
    public long getRoomOwnerUid() {
        return roomOwnerUid.getValue() == null ? 0L : roomOwnerUid.getValue();
    }

    /**
     * Uses postValue where the setters use setValue. myNickName is cleared at once, and
     * hasRegistered is not touched.
     */
    public void reset() {
        sid.postValue(-1L);
        roomOwnerUid.postValue(-1L);
        myUid.postValue(-1L);
        myNickName = null;
        mediaStreamId.postValue("");
        secondaryMediaStreamId.postValue("");
        bzSid.postValue("");
        hasRegisterBroadcastByStreamRoomId.postValue(Boolean.FALSE);
    }

    public void setBzSid2(String bzSid) {
        AthLiveLog.info(TAG, "setBzSid(" + bzSid + ")");
        this.bzSid.setValue(bzSid);
    }

    public void setHasRegistered(Boolean registered) {
        hasRegistered = registered;
    }

    public void setHasRegister(Boolean hasRegister) {
        AthLiveLog.info(TAG, "setHasRegisterBroadcastByStreamRoomId " + hasRegister);
        hasRegisterBroadcastByStreamRoomId.setValue(hasRegister);
    }

    public void setMediaStreamId2(String mediaStreamId) {
        AthLiveLog.info(TAG, "setMediaStreamId(" + mediaStreamId + ")");
        this.mediaStreamId.setValue(mediaStreamId);
    }

    public void setSecondaryMediaStreamId(String mediaStreamId) {
        AthLiveLog.info(TAG, "setMediaStreamId(" + mediaStreamId + ")");
        this.secondaryMediaStreamId.setValue(mediaStreamId);
    }

    public String getBzSid() {
        return bzSid.getValue();
    }

    public Boolean getHasRegistered() {
        return hasRegistered;
    }

    public Boolean getHasRegisterBroadcastByStreamRoomId() {
        return hasRegisterBroadcastByStreamRoomId.getValue();
    }

    public String getMediaStreamId() {
        return mediaStreamId.getValue();
    }

    public String getSecondaryMediaStreamId() {
        return secondaryMediaStreamId.getValue();
    }

    public String getMyNickName() {
        return myNickName;
    }

    /**
     * Returns the raw Long with no default, unlike getMyUid and getRoomOwnerUid, which turn null
     * into 0.
     */
    public Long getSid() {
        return sid.getValue();
    }

    /**
     * observeForever observers have no lifecycle owner, so they stay registered until passed to
     * removeBzSidObserver.
     */
    public void observeBzSid(Observer<String> observer) {
        this.bzSid.observeForever(observer);
    }

    public void observeHasRegisterBroadcastByStreamRoomId(Observer<Boolean> observer) {
        hasRegisterBroadcastByStreamRoomId.observeForever(observer);
    }

    /**
     * LiveData drops observers bound to lifecycleOwner when that owner is destroyed, so no remove
     * call is needed for them.
     */
    public void observeMyUid(LifecycleOwner lifecycleOwner, Observer<Long> observer) {
        myUid.observe(lifecycleOwner, observer);
    }

    /**
     * Pair with removeMyUidObserver, since this observer has no owner to end it.
     */
    public void observeForeverMyUid(Observer<Long> observer) {
        myUid.observeForever(observer);
    }

    public void observeRoomOwnerUid(LifecycleOwner lifecycleOwner, Observer<Long> observer) {
        roomOwnerUid.observe(lifecycleOwner, observer);
    }

    public void observeSid(LifecycleOwner lifecycleOwner, Observer<Long> observer) {
        this.sid.observe(lifecycleOwner, observer);
    }

    public void observeForeverSid(Observer<Long> observer) {
        this.sid.observeForever(observer);
    }

    public void removeHasRegisterBroadcastObserver(Observer<Boolean> observer) {
        hasRegisterBroadcastByStreamRoomId.removeObserver(observer);
    }

    public void removeMyUidObserver(Observer<Long> observer) {
        myUid.removeObserver(observer);
    }

    public void removeBzSidObserver(Observer<String> observer) {
        bzSid.removeObserver(observer);
    }

    public void removeSidObserver(Observer<Long> observer) {
        sid.removeObserver(observer);
    }
}
