package com.cs.master.contacts;

/** Stand-in for the CSMaster channel SDK's role-report actions. */
public enum CSMasterGameAction {
    ENTER_SERVER, CREATE_ROLE, LOGIN, LEVEL_UP, ROLE_LOGOUT
}
