package com.galtedex.merchant.account;

import com.galtedex.merchant.agent.AgentProfileScreen;

// The profile screen (agent.AgentProfileScreen) under the name BaseScreen starts, not a second copy.
public class ProfileScreen extends AgentProfileScreen {
}
