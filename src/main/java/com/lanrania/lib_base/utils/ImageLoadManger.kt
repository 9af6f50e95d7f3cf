package com.lanrania.lib_base.utils
