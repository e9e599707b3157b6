package com.tornelin.widget.utils
