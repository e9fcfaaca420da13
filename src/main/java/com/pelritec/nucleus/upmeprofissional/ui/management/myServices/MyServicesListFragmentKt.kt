package com.pelritec.nucleus.upmeprofissional.ui.management.myServices
