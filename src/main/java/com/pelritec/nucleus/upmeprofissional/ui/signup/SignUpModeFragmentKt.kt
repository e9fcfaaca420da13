package com.pelritec.nucleus.upmeprofissional.ui.signup
