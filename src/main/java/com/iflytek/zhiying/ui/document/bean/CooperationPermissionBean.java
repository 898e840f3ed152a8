/*
 * Serializable set of permission values: a role string plus thirteen boolean flags, each with a
 * plain getter and setter. Nothing here links the flags to one another or to the role, so any mix
 * of values can be stored.
 */
package com.iflytek.zhiying.ui.document.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole bean be stored in an Intent or Bundle extra as one
 * object.
 */
public class CooperationPermissionBean implements Serializable {

    /**
     * Every boolean flag starts false, so an instance built without calling the setters answers
     * false from each is-getter.
     */
    private boolean move;
    /**
     * The role is free text; it is not matched against any list and is null until set.
     */
    private String role;
    private boolean read;
    private boolean edit;
    private boolean updateAdmin;
    private boolean annotate;
    private boolean delete;
    private boolean updateCollaborator;
    private boolean transferSpace;
    private boolean create;
    private boolean comment;
    private boolean share;
    private boolean copy;
    private boolean export;

    public boolean isMove() {
        return move;
    }

    public void setMove(boolean move) {
        this.move = move;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * isRead is not derived from edit or any other flag; a bean can report edit true and read
     * false if it was set that way.
     */
    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isUpdateAdmin() {
        return updateAdmin;
    }

    public void setUpdateAdmin(boolean updateAdmin) {
        this.updateAdmin = updateAdmin;
    }

    public boolean isAnnotate() {
        return annotate;
    }

    public void setAnnotate(boolean annotate) {
        this.annotate = annotate;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isUpdateCollaborator() {
        return updateCollaborator;
    }

    public void setUpdateCollaborator(boolean updateCollaborator) {
        this.updateCollaborator = updateCollaborator;
    }

    public boolean isTransferSpace() {
        return transferSpace;
    }

    public void setTransferSpace(boolean transferSpace) {
        this.transferSpace = transferSpace;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isCopy() {
        return copy;
    }

    public void setCopy(boolean copy) {
        this.copy = copy;
    }

    public boolean isExport() {
        return export;
    }

    /**
     * Setters accept any value and have no side effect on other fields.
     */
    public void setExport(boolean export) {
        this.export = export;
    }

}
