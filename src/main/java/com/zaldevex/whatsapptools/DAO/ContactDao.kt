/*
 * Room data access for contact rows: lookups by name or uid, insertion returning the new row id,
 * and updates to the deleted flag and unread count.
 */
package com.zaldevex.whatsapptools.DAO

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.zaldevex.whatsapptools.Entity.Contact

@Dao
interface ContactDao {



    @Query("select * from contact")
    suspend fun getAll():List<Contact>


    @Insert
    suspend fun Insert(contacts: Contact):Long

    /**
     * Returns null when no contact has that name; if several match, the first row's uid is
     * returned.
     */
    @Query("select uid from contact where name=:name")
    suspend fun FindContact(name:String?):Long?


    @Query("select name from contact where uid=:id")
    suspend fun FindContact(id:Long?):String


    /**
     * Sets the deleted flag and returns the number of rows changed, 0 for an unknown uid.
     */
    @Query("update contact set isDeleted=1 where uid=:cid")
    suspend fun ResetContact(cid:Long?):Int

    @Query("select * from contact where isDeleted=1")
    suspend fun  getHaveDeleted():List<Contact>



    /**
     * Overwrites the stored unread count rather than adding to it.
     */
    @Query("update contact set unreadCount=:uc where uid=:cid")
    suspend fun UpdateContact(cid:Long?, uc:Int):Int

}
