/*
 * Room data access for chat rows: it inserts chats, reads a contact's chats by deleted flag,
 * counts exact duplicates and soft-deletes all of a contact's chats.
 */
package com.zaldevex.whatsapptools.DAO

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.zaldevex.whatsapptools.Entity.Chat

@Dao
interface ChatDao {

    @Insert
    suspend fun Insert(vararg chats: Chat)

    @Query("select * from chat where contactId=:contactId and isDeleted=:isDelete")
    suspend fun getContactChats(contactId: Long?, isDelete:Boolean?):List<Chat>

    /**
     * All three values must match exactly, so a nonzero count means that message is already
     * stored.
     */
    @Query("select count(*) from chat where content=:message and contactId=:contactId and date=:inDate")
    suspend fun FindChat(contactId: Long?,message:String?,inDate:String?):Int


    /**
     * Returns the number of rows flagged; rows already deleted are not counted.
     */
    @Query("update chat set isDeleted=1 where contactId=:contactId and isDeleted=0")
    suspend fun SetAsDelete(contactId:Long?):Int


}
