/*
 * Realm query and write helpers scoped by an accountId string. They look up accounts, rooms and
 * scenes, move records that have no owner onto an account, delete an account's records, and create
 * or find the default "not in room" room. The Observable variants wrap RealmResults.asObservable
 * and filter on isLoaded, so they only pass on results that have finished loading. The write
 * helpers open and commit their own transaction on the Realm passed in, so they must be called on
 * that Realm's thread and never while a transaction is already open, or Realm throws.
 */
package com.galridex.leadenergy.cloud.utils;

import android.content.Context;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.entities.Account;
import com.galridex.leadenergy.db.entities.BaseEntity;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.db.entities.Scene;
import com.galridex.leadenergy.utils.EntitiesUtils;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import rx.Observable;

public class AccountUtils {

    public static Account getAccount(Realm realm, String accountId) {
        // Returns null when no account has this id.
        return realm.where(Account.class).equalTo("accountId", accountId).findFirst();
    }

    /**
     * first() takes the first loaded result set, and flatMap then emits each match as its own item
     * and completes; with zero matches the stream completes without emitting anything.
     */
    public static Observable<Account> getAccountAsObservable(Realm realm, String accountId) {
        return realm.where(Account.class)
                .equalTo("accountId", accountId)
                .findAll().asObservable()
                .filter(RealmResults::isLoaded)
                .first()
                .flatMap(Observable::from);
    }

    public static <E extends RealmModel> Observable<Account> moveToAccount(Realm realm, Account account, Class<E> elementsClass) {

        // Observable.just emits once, so zip pairs the account with the first loaded result set
        // and completes. Later changes to the live query are ignored.
        return Observable.zip(
                Observable.just(account),
                realm.where(elementsClass)
                        .isNull("accountId")
                        .findAll().asObservable()
                        .filter(RealmResults::isLoaded),
                (Account currentAccount, RealmResults<E> elements) -> {
                    // Skips opening a transaction when no record lacks an accountId.
                    if (elements.size() > 0) {
                        realm.beginTransaction();

                        for (E element : elements) {
                            // Records that are not BaseEntity instances keep a null accountId.
                            if (element instanceof BaseEntity) {
                                ((BaseEntity) element).setAccountId(currentAccount.getAccountId());
                            }
                        }

                        realm.commitTransaction();
                    }
                    return currentAccount;
                }
        );
    }

    public static <E extends RealmModel> Observable<String> deleteAccountEntities(Realm realm, String accountId, Class<E> elementsClass) {
        // The delete only runs when a subscriber arrives, inside its own transaction, and the
        // accountId is emitted afterwards.
        return Observable.just(accountId).doOnNext(id -> {
            realm.beginTransaction();
            realm.where(elementsClass)
                    .equalTo("accountId", id)
                    .findAll()
                    .deleteAllFromRealm();
            realm.commitTransaction();
        });
    }

    public static Room getNotInRoom(Realm realm, String accountId) {
        // The default room is the one flagged isDefault for this account; the result is null until
        // createNotInRoom has run.
        return realm.where(Room.class)
                .equalTo("accountId", accountId)
                .equalTo("isDefault", true).findFirst();
    }

    public static Room createNotInRoom(Context context, Realm realm, String accountId) {
        realm.beginTransaction();

        Room notInRoom = EntitiesUtils.createRoom(realm, accountId);
        // The name comes from a string resource, so it follows the device language at the time the
        // room is created.
        notInRoom.setName(context.getString(R.string.not_in_room));
        notInRoom.setDefault(true);
        notInRoom.setAccountId(accountId);

        realm.commitTransaction();

        return notInRoom;
    }

    public static Observable<Room> getNotInRoomAsObservable(Realm realm, String accountId) {
        // The query runs at call time, not at subscription, and the Observable emits null if no
        // default room exists.
        return Observable.just(getNotInRoom(realm, accountId));
    }

    /**
     * There is no first() here, so the stream stays open and emits again whenever this account's
     * rooms change.
     */
    public static Observable<RealmResults<Room>> getRoomsAsObservable(Realm realm, String accountId) {
        return realm
                .where(Room.class)
                .equalTo("accountId", accountId)
                .findAll().asObservable()
                .filter(RealmResults::isLoaded);

    }

    public static Observable<RealmResults<Scene>> getScenesAsObservable(Realm realm, String accountId) {
        return realm
                .where(Scene.class)
                .equalTo("accountId", accountId)
                .findAll().asObservable()
                .filter(RealmResults::isLoaded);

    }

    /**
     * Matches on both accountId and id. It emits at most the matches from the first loaded set and
     * then completes.
     */
    public static Observable<Room> getRoomAsObservable(Realm realm, String accountId, String roomId) {
        return realm
                .where(Room.class)
                .equalTo("accountId", accountId)
                .equalTo("id", roomId)
                .findAll().asObservable()
                .filter(RealmResults::isLoaded)
                .first()
                .flatMap(Observable::from);
    }

}
