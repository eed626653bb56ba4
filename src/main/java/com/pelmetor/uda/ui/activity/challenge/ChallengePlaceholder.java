/*
 * Empty package-private class with no members.
 */
package com.pelmetor.uda.ui.activity.challenge;

class ChallengePlaceholder {
}
