/*
 * Records one user's entry in a group chat: group name, user name, a byte move, the move and
 * invite times, and a moderator flag.
 */
package ms.fw.vo;

import java.io.Serializable;
import java.util.Date;

public class GroupChatVO implements Serializable {

    private String groupname, username;
    private byte move;
    private Date movetime, invitetime;
    private boolean moderator;

    /**
     * Leaves every field at its default: null references, move 0 and moderator false.
     */
    public GroupChatVO() {
    }

    /**
     * Sets only the group name, move and the two times; username stays null and moderator stays
     * false until their setters are called.
     */
    public GroupChatVO(String groupname, byte move, Date movetime, Date invitetime) {
        this.groupname = groupname;
        this.move = move;
        this.movetime = movetime;
        this.invitetime = invitetime;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public byte getMove() {
        return move;
    }

    public void setMove(byte move) {
        this.move = move;
    }

    public Date getMovetime() {
        return movetime;
    }

    public void setMovetime(Date movetime) {
        this.movetime = movetime;
    }

    public Date getInvitetime() {
        return invitetime;
    }

    public void setInvitetime(Date invitetime) {
        this.invitetime = invitetime;
    }

    public boolean isModerator() {
        return moderator;
    }

    public void setModerator(boolean moderator) {
        this.moderator = moderator;
    }
}
