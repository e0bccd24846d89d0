package com.inmobi.configsdk.apiConfig
