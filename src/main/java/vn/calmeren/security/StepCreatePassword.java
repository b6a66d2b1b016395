/*
 * Password-creation steps in order: first entry, confirmation, then success.
 */
package vn.calmeren.security;

public enum StepCreatePassword {
    SET_PASSWORD,
    CONFIRM_PASSWORD,
    CREATE_PASSWORD_SUCCESS
}
